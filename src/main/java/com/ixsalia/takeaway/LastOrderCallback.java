/*
 * Callback for the last order of an OrderProcessThread batch; unlike OrderCallback, it passes the
 * thread's ClickCallback to finishOrderCreation.
 */
package com.ixsalia.takeaway;

import app.privilege.Order;

class LastOrderCallback implements CreateOrdersCallback {
    final OrderProcessThread parent;

    LastOrderCallback(OrderProcessThread parent) {
        this.parent = parent;
    }

    @Override
    public void onOrderCreated(String extra, Order data) {
        parent.processor.finishOrderCreation(extra,parent.callback, parent.mode);
    }
}
