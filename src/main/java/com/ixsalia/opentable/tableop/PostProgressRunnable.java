/*
 * Main-thread end of the close flow. The action-2 result becomes the progress view's visibility,
 * so true shows it and false hides it; then the waiting dialog is dismissed.
 */
package com.ixsalia.opentable.tableop;

class PostProgressRunnable implements Runnable {

    final ProgressCallback progressCallback;
    final boolean success;

    PostProgressRunnable(ProgressCallback progressCallback, boolean success) {
        this.progressCallback = progressCallback;
        this.success = success;
    }

    @Override
    public void run() {
        progressCallback.checkoutCallback.tableOperator.view.setProgressVisible(success);
        progressCallback.checkoutCallback.tableOperator.hideWaitingDialog();
    }
}
