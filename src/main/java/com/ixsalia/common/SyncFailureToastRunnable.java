/*
 * Runs on the UI thread when table sync throws a SyncException. It toasts the error message, stops
 * the progress timer, marks the sync complete and sets the failure result with code 0, the same
 * steps used for other exceptions.
 */
package com.ixsalia.common;

import android.widget.Toast;

import app.core.sync.remote.SyncException;

class SyncFailureToastRunnable implements Runnable {
    final SyncThread syncThread;
    final SyncException error;

    SyncFailureToastRunnable(SyncThread syncThread, SyncException error) {
        this.syncThread = syncThread;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(this.syncThread.sync, this.error.getMessage(), Toast.LENGTH_SHORT).show();
        this.syncThread.sync.stopTimerTask();
        this.syncThread.sync.setSyncComplete();
        this.syncThread.sync.setFailResult(0);
    }
}
