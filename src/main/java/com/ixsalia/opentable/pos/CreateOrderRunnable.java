/*
 * Timeout path of order creation: resets the table state to 0, reports the order to the
 * presenter's callback as a new table with the last flag true, then hides the waiting dialog.
 */
package com.ixsalia.opentable.pos;

class CreateOrderRunnable implements Runnable {
    final CreateOrderCallback createOrderCallback;

    CreateOrderRunnable(CreateOrderCallback createOrderCallback) {
        this.createOrderCallback = createOrderCallback;
    }

    @Override
    public void run() {
        createOrderCallback.table.setState(0);
        createOrderCallback.presenter.callback.createOrderDetailAfter(createOrderCallback.orderDetail, createOrderCallback.table, true, true);
        createOrderCallback.presenter.hideWaitingDialog();
    }
}
