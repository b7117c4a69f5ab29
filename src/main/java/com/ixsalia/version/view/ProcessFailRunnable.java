/*
 * Reports a server processing failure on the evaluation screen with a toast, then sends empty
 * message 1 to the activity's handler.
 */
package com.ixsalia.version.view;

import com.ixsalia.infrastructure.R;

class ProcessFailRunnable implements Runnable {
    final MyEvaluationActivity activity;

    ProcessFailRunnable(MyEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast(activity.getString(R.string.pos_upgrade_server_process_fail));
        activity.mHandler.sendEmptyMessage(1);
    }
}
