/*
 * Timeout listener for a transfer. When the timer fires, it asks the presenter to notify its
 * callback on the main thread, passing the order and print flag captured at construction.
 */
package com.ixsalia.opentable.pos;

import app.privilege.Order;
import com.ixsalia.opentable.common.TimeoutTimer;

class TransferCallback implements TimeoutTimer.TimeoutListener {
    final TableOrderPresenter presenter;
    final Order pendingOrder;
    final boolean printReceipt;

    TransferCallback(TableOrderPresenter presenter, Order pendingOrder, boolean printReceipt) {
        this.presenter = presenter;
        this.pendingOrder = pendingOrder;
        this.printReceipt = printReceipt;
    }

    @Override
    public void onTimeout() {
        presenter.notifyCallbackInMainThread(pendingOrder, printReceipt);
    }
}
