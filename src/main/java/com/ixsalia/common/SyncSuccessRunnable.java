/*
 * Runs on the UI thread after a successful sync: stops the progress timer, marks the sync
 * complete, then shows the success result.
 */
package com.ixsalia.common;

class SyncSuccessRunnable implements Runnable {
    final SyncThread syncThread;

    SyncSuccessRunnable(SyncThread syncThread) {
        this.syncThread = syncThread;
    }

    @Override
    public void run() {
        this.syncThread.sync.stopTimerTask();
        this.syncThread.sync.setSyncComplete();
        this.syncThread.sync.setSuccessResult();
    }
}
