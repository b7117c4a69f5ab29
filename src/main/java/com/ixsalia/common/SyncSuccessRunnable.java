package com.ixsalia.common;

class SyncSuccessRunnable implements Runnable {
    final SyncThread this$1;

    SyncSuccessRunnable(SyncThread this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.sync.stopTimerTask();
        this.this$1.sync.setSyncComplete();
        this.this$1.sync.setSuccessResult();
    }
}
