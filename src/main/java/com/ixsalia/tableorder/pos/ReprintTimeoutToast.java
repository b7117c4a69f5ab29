/*
 * Runnable posted by the timeout task that shows a short connection-timeout toast on the reprint
 * screen, reaching the activity through the task's field.
 */
package com.ixsalia.tableorder.pos;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class ReprintTimeoutToast implements Runnable {
    final ReprintTimeoutTask reprintTimeoutTask;

    ReprintTimeoutToast(ReprintTimeoutTask task) {
        this.reprintTimeoutTask = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.reprintTimeoutTask.reprintActivity, this.reprintTimeoutTask.reprintActivity.getString(R.string.connection_timeout_try_again), Toast.LENGTH_SHORT).show();
    }
}
