/*
 * Turns checkbox changes into direction updates on the activity's presenter. The checked state is
 * inverted, so a checked box passes false.
 */
package com.ixsalia.print.usage.tag;

import android.widget.CompoundButton;

class DirectionListener implements CompoundButton.OnCheckedChangeListener {

    final TagPreviewActivity activity;

    DirectionListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.mPresenter.setDirection(!isChecked);
    }
}
