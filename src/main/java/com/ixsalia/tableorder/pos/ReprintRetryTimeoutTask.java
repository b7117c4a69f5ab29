/*
 * Timer task that, when it fires, posts a retry toast to the UI thread and clears the activity's
 * loading flag so another load can start.
 */
package com.ixsalia.tableorder.pos;

import java.util.TimerTask;

class ReprintRetryTimeoutTask extends TimerTask {
    final ReprintActivity reprintActivity;

    ReprintRetryTimeoutTask(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void run() {
        this.reprintActivity.runOnUiThread(new ReprintRetryToast(this));
        this.reprintActivity.isLoading = false;
    }
}
