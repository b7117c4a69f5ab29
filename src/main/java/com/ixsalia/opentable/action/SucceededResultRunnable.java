/*
 * Main-thread end of the pinTable chain, run for either sync outcome: it reports the outcome to
 * onDetailResult with the order id and table number kept by the listener, then hides the waiting
 * dialog.
 */
package com.ixsalia.opentable.action;

class SucceededResultRunnable implements Runnable {
    final MainThreadResultCallback resultCallback;
    final boolean succeeded;

    SucceededResultRunnable(MainThreadResultCallback mainThreadResultCallback, boolean succeeded) {
        this.resultCallback = mainThreadResultCallback;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        this.resultCallback.listener.presenter.callback.onDetailResult(this.succeeded, this.resultCallback.orderId, this.resultCallback.listener.tableNumber);
        this.resultCallback.listener.presenter.hideWaitingDialog();
    }
}
