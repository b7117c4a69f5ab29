package com.ixsalia.takeaway;

import app.privilege.Order;

import org.json.JSONException;

/**
 * Told when an order submitted for settlement (take-out or held order) has been saved locally:
 * the order number and the saved order. The submitter handles a JSONException that a receiver throws.
 */
public interface CreateOrdersCallback {
    void onOrderCreated(String orderNo, Order order) throws JSONException;
}
