package com.ixsalia.common;

import android.widget.Toast;

class SyncExceptionToastRunnable implements Runnable {
    final SyncThread this$1;
    final Exception val$error;

    SyncExceptionToastRunnable(SyncThread this$1, Exception exception) {
        this.this$1 = this$1;
        this.val$error = exception;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$1.sync, this.val$error.getMessage(), 0).show();
        this.this$1.sync.stopTimerTask();
        this.this$1.sync.setSyncComplete();
        this.this$1.sync.setFailResult(0);
    }
}
