/*
 * Runnable posted by the retry timeout task that shows a short connection-timeout toast on the
 * reprint screen, reaching the activity through the task's field.
 */
package com.ixsalia.tableorder.pos;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class ReprintRetryToast implements Runnable {
    final ReprintRetryTimeoutTask reprintRetryTimeoutTask;

    ReprintRetryToast(ReprintRetryTimeoutTask task) {
        this.reprintRetryTimeoutTask = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.reprintRetryTimeoutTask.reprintActivity, this.reprintRetryTimeoutTask.reprintActivity.getString(R.string.connection_timeout_try_again), Toast.LENGTH_SHORT).show();
    }
}
