/*
 * Gson type token for a map from string keys to pending order details, keeping the generic type so
 * Gson can parse JSON into it.
 */
package com.ixsalia.tableorder.pos;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.Map;

class PendingOrderMapToken extends com.google.gson.reflect.TypeToken<Map<String, PendingFullOrderDetail>> {
    final ReprintActivity reprintActivity;

    PendingOrderMapToken(ReprintActivity activity) {
        this.reprintActivity = activity;
    }
}
