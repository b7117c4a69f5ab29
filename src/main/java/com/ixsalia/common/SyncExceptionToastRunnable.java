/*
 * Runs on the UI thread when the sync thread hits an unexpected exception. It toasts the exception
 * message, stops the progress timer, marks the sync complete and shows the failure result with
 * code 0.
 */
package com.ixsalia.common;

import android.widget.Toast;

class SyncExceptionToastRunnable implements Runnable {
    final SyncThread syncThread;
    final Exception error;

    SyncExceptionToastRunnable(SyncThread syncThread, Exception exception) {
        this.syncThread = syncThread;
        this.error = exception;
    }

    @Override
    public void run() {
        Toast.makeText(this.syncThread.sync, this.error.getMessage(), Toast.LENGTH_SHORT).show();
        this.syncThread.sync.stopTimerTask();
        this.syncThread.sync.setSyncComplete();
        this.syncThread.sync.setFailResult(0);
    }
}
