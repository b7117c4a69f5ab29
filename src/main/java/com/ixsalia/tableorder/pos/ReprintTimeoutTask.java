/*
 * Timer task that on firing posts the timeout toast to the UI thread, since it runs on the timer's
 * thread, and clears the loading flag.
 */
package com.ixsalia.tableorder.pos;

import java.util.TimerTask;

class ReprintTimeoutTask extends TimerTask {
    final ReprintActivity reprintActivity;

    ReprintTimeoutTask(ReprintActivity activity) {
        this.reprintActivity = activity;
    }

    @Override
    public void run() {
        this.reprintActivity.runOnUiThread(new ReprintTimeoutToast(this));
        this.reprintActivity.isLoading = false;
    }
}
