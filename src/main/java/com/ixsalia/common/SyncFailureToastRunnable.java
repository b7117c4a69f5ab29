package com.ixsalia.common;

import android.widget.Toast;

import app.core.sync.remote.SyncException;

class SyncFailureToastRunnable implements Runnable {
    final SyncThread syncThread;
    final SyncException val$error;

    SyncFailureToastRunnable(SyncThread this$1, SyncException error) {
        this.syncThread = this$1;
        this.val$error = error;
    }

    @Override
    public void run() {
        Toast.makeText(this.syncThread.sync, this.val$error.getMessage(), 0).show();
        this.syncThread.sync.stopTimerTask();
        this.syncThread.sync.setSyncComplete();
        this.syncThread.sync.setFailResult(0);
    }
}
