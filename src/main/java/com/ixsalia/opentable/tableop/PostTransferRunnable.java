/*
 * Main-thread end of the settle flow. It passes the action-1 result, with the table and confirmed
 * flag kept in TransferCallback, to onTableUpdated and then dismisses the waiting dialog.
 */
package com.ixsalia.opentable.tableop;

class PostTransferRunnable implements Runnable {

    final ConfirmCallback confirmCallback;
    final boolean success;

    PostTransferRunnable(ConfirmCallback confirmCallback, boolean success) {
        this.confirmCallback = confirmCallback;
        this.success = success;
    }

    @Override
    public void run() {
        confirmCallback.transferCallback.tableOperator.view.onTableUpdated(success,confirmCallback.transferCallback.table, confirmCallback.transferCallback.confirmed);
        confirmCallback.transferCallback.tableOperator.hideWaitingDialog();
    }
}
