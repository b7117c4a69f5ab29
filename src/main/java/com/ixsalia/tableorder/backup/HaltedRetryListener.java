/*
 * Retry listener for the halted-backup screen; each tap calls the activity's initData to load
 * again.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class HaltedRetryListener implements View.OnClickListener {
    final BackUpSystemHaltedActivity activity;

    HaltedRetryListener(final BackUpSystemHaltedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
