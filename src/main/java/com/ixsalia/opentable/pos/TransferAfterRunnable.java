/*
 * Main-thread report of a transfer to transaction records that is always treated as successful. It
 * passes true, an empty message and a final true flag, then hides the waiting dialog without
 * touching the timer.
 */
package com.ixsalia.opentable.pos;

import app.privilege.Order;

class TransferAfterRunnable implements Runnable {
    final TableOrderPresenter presenter;
    final Order pendingOrder;
    final boolean printReceipt;

    TransferAfterRunnable(TableOrderPresenter presenter, Order pendingOrder, boolean printReceipt) {
        this.presenter = presenter;
        this.pendingOrder = pendingOrder;
        this.printReceipt = printReceipt;
    }

    @Override
    public void run() {
        presenter.callback.transferToTransactionRecordAfter(true, "", pendingOrder, printReceipt, true);
        presenter.hideWaitingDialog();
    }
}
