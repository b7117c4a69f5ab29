/*
 * Runs the settings activity's save when the save button is clicked; the listener keeps no state
 * of its own.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeshopSaveClickListener implements View.OnClickListener {
    final WeshopSettingsActivity activity;

    WeshopSaveClickListener(WeshopSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
