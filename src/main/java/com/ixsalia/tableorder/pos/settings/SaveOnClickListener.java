/*
 * Saves the activity's settings only when isChanged reports edits, then refreshes the view.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class SaveOnClickListener implements View.OnClickListener {
    final OrderTypeSettingActivity activity;

    SaveOnClickListener(OrderTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isChanged()) {
            activity.save();
        }

        // Runs whether or not anything was saved.
        activity.refreshView();
    }
}
