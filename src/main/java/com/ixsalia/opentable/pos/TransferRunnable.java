/*
 * Main-thread report of a completed transfer. It passes the real success flag, an empty message,
 * the order, the print flag and a final false to transferToTransactionRecordAfter, then marks the
 * timer finished and hides the waiting dialog.
 */
package com.ixsalia.opentable.pos;

class TransferRunnable implements Runnable {
    final TransferResultCallback transferCallback;
    final boolean success;

    TransferRunnable(TransferResultCallback transferCallback, boolean success) {
        this.transferCallback = transferCallback;
        this.success = success;
    }

    @Override
    public void run() {
        transferCallback.presenter.callback.transferToTransactionRecordAfter(success, "", transferCallback.pendingOrder, transferCallback.printReceipt, false);
        transferCallback.presenter.timer.setFinished(true);
        transferCallback.presenter.hideWaitingDialog();
    }
}
