/*
 * Passes every checked-state change of its compound button to the fragment's presenter through
 * setAppendToReceipt; the listener keeps no state of its own.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class AppendToReceiptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopBindingFragment fragment;

    AppendToReceiptCheckListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.setAppendToReceipt(isChecked);
    }
}
