package com.ixsalia.takeaway;

import app.privilege.Order;

/**
 * Told when an order submitted for settlement (take-out or held order) has been saved locally:
 * the order number and the saved order.
 */
public interface CreateOrdersCallback {
    void onOrderCreated(String orderNo, Order order);
}
