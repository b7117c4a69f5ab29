/*
 * Submit handler that saves only when isChanged reports a difference, and finishes the activity in
 * both cases.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

class WeighSettingSaveClickListener implements View.OnClickListener {
    final WeighSettingActivity activity;

    WeighSettingSaveClickListener(WeighSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isChanged())
            activity.save();
        activity.finish();
    }
}
