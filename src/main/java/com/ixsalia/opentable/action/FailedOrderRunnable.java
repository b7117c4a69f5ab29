/*
 * Runs on the main thread after a failed table-number request and reports onDetailResult(false)
 * with the returned id and the requested table number.
 */
package com.ixsalia.opentable.action;

class FailedOrderRunnable implements Runnable {
    final OrderResultListener listener;
    final String orderId;

    FailedOrderRunnable(OrderResultListener orderResultListener, String id) {
        this.listener = orderResultListener;
        this.orderId = id;
    }

    @Override
    public void run() {
        this.listener.presenter.callback.onDetailResult(false, this.orderId, this.listener.tableNumber);
    }
}
