/*
 * Delegates a click on the take-away settings save control to the activity's save method, whatever
 * view triggered it.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

class TakeAwaySaveClickListener implements View.OnClickListener {
    final SettingTakeAwayActivity activity;

    TakeAwaySaveClickListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.save();
    }
}
