/*
 * Main-thread task that reports onStatusUpdated(false) when the checkout started by unlockTable
 * fails.
 */
package com.ixsalia.opentable.action;

class StatusFailureRunnable implements Runnable {
    final IdOperationCallback idCallback;

    StatusFailureRunnable(IdOperationCallback idOperationCallback) {
        this.idCallback = idOperationCallback;
    }

    @Override
    public void run() {
        this.idCallback.presenter.callback.onStatusUpdated(false);
    }
}
