/*
 * Receives the completion of a transfer to transaction records. It forwards the success flag, with
 * the order and print flag captured at construction, to a TransferRunnable on the main thread.
 */
package com.ixsalia.opentable.pos;

import app.privilege.Order;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.print.util.ThreadUtil;

class TransferResultCallback implements CompletionCallback {
    final TableOrderPresenter presenter;
    final Order pendingOrder;
    final boolean printReceipt;

    TransferResultCallback(TableOrderPresenter presenter, Order pendingOrder, boolean printReceipt) {
        this.presenter = presenter;
        this.pendingOrder = pendingOrder;
        this.printReceipt = printReceipt;
    }

    @Override
    public void onComplete(boolean success) {
        ThreadUtil.runInMainThread(new TransferRunnable(this, success));
    }
}
