package com.ixsalia.print.usage.tag;

import android.widget.CompoundButton;

/**
 * Passes the weight checkbox state straight to the presenter, which stores it in the working
 * settings and redraws the sample tag.
 */
class PrintWeightListener implements CompoundButton.OnCheckedChangeListener {

    final TagPreviewActivity activity;

    PrintWeightListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPresenter.setPrintWeight(isChecked);
    }
}
