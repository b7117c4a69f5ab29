package com.ixsalia.print.usage.tag;

import android.widget.CompoundButton;

/**
 * Passes the price checkbox state straight to the presenter, which stores it in the working
 * settings and redraws the sample tag.
 */
class PrintPriceListener implements CompoundButton.OnCheckedChangeListener {

    final TagPreviewActivity activity;

    PrintPriceListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPresenter.setPrintPrice(isChecked);
    }
}
