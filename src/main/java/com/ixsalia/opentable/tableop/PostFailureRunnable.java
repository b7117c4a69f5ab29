/*
 * Posted when settleTable fails. It reports false through onTableUpdated with the table and
 * confirmed flag kept in TransferCallback.
 */
package com.ixsalia.opentable.tableop;

class PostFailureRunnable implements Runnable {

    final TransferCallback transferCallback;

    PostFailureRunnable(TransferCallback transferCallback) {
        this.transferCallback = transferCallback;
    }

    @Override
    public void run() {
        transferCallback.tableOperator.view.onTableUpdated(false, transferCallback.table, transferCallback.confirmed);
    }
}
