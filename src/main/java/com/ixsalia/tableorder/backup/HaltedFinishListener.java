/*
 * Click listener that finishes the halted-backup activity it holds, so the user leaves that
 * screen.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class HaltedFinishListener implements View.OnClickListener {
    final BackUpSystemHaltedActivity activity;

    HaltedFinishListener(final BackUpSystemHaltedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
