/*
 * Callback for each order of an OrderProcessThread batch except the last; it finishes creation
 * with a null ClickCallback, unlike LastOrderCallback.
 */
package com.ixsalia.takeaway;

import app.privilege.Order;

class OrderCallback implements CreateOrdersCallback {
    final OrderProcessThread parent;

    OrderCallback(OrderProcessThread parent) {
        this.parent = parent;
    }

    @Override
    public void onOrderCreated(String extra, Order data) {
        parent.processor.finishOrderCreation(extra,null, parent.mode);
    }
}
