/*
 * Gson type token for a map from string keys to settlement order details, keeping the generic type
 * for parsing.
 */
package com.ixsalia.tableorder.pos;

import com.ixsalia.pos.model.orders.SettleOrderDetail;

import java.util.Map;

class SettleOrderDetailMapToken extends com.google.gson.reflect.TypeToken<Map<String, SettleOrderDetail>> {
    final ReprintActivity reprintActivity;

    SettleOrderDetailMapToken(ReprintActivity activity) {
        this.reprintActivity = activity;
    }
}
