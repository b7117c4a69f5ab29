/*
 * Main-thread end of the delete flow. It reports the action-3 result through onLoaded, then
 * dismisses the waiting dialog, reaching the operator via StatusCallback and DeleteCallback.
 */
package com.ixsalia.opentable.tableop;

class PostStatusRunnable implements Runnable {

    final StatusCallback statusCallback;
    final boolean success;

    PostStatusRunnable(StatusCallback statusCallback, boolean success) {
        this.statusCallback = statusCallback;
        this.success = success;
    }

    @Override
    public void run() {
        statusCallback.deleteCallback.tableOperator.view.onLoaded(success);
        statusCallback.deleteCallback.tableOperator.hideWaitingDialog();
    }
}
