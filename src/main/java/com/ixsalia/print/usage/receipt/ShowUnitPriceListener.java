/*
 * Forwards every change of the show-unit-price checkbox to the presenter, including changes made
 * through setShowUnitPrice once this listener is attached.
 */
package com.ixsalia.print.usage.receipt;

import android.widget.CompoundButton;

class ShowUnitPriceListener implements CompoundButton.OnCheckedChangeListener {
    final ReceiptPreviewActivity activity;

    ShowUnitPriceListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPresenter.setShowUnitPrice(isChecked);
    }
}
