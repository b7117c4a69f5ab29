/*
 * Main-thread end of the unlock chain: passes the sync outcome to onStatusUpdated, then dismisses
 * the presenter's waiting dialog.
 */
package com.ixsalia.opentable.action;

class StatusResultRunnable implements Runnable {
    final StatusResultCallback resultCallback;
    /**
     * Captured at construction so the value crosses the thread hop unchanged.
     */
    final boolean succeeded;

    StatusResultRunnable(StatusResultCallback statusResultCallback, boolean succeeded) {
        this.resultCallback = statusResultCallback;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        this.resultCallback.idCallback.presenter.callback.onStatusUpdated(this.succeeded);
        this.resultCallback.idCallback.presenter.hideWaitingDialog();
    }
}
