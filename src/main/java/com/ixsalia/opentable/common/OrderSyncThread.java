/*
 * Runs OrderMessageHandler.addOrders for one response on a background thread. A
 * TableOperationException that escapes it becomes onComplete(false) on the handler's callback, and
 * an exception from that call is only printed.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.network.NetworkResponse;

class OrderSyncThread extends Thread {
    final OrderMessageHandler handler;
    final NetworkResponse request;

    OrderSyncThread(OrderMessageHandler handler, NetworkResponse request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            handler.addOrders(request);
        } catch (TableOperationException e) {
            try {
                handler.callback.onComplete(false);
            } catch (TableOperationException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
