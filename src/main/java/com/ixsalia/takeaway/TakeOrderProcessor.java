package com.ixsalia.takeaway;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.main.PrintOrderThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 外卖订单的处理：解析订单服务器返回的订单，打印订单。
 */
class TakeOrderProcessor {
    final Context context;

    TakeOrderProcessor(Context context) {
        this.context = context;
    }

    /**
     * Reads the orders of an answer: either a JSON array of orders, or an object holding the array
     * under "orders" or "data". Orders that cannot be read are skipped; an unreadable or empty
     * answer gives an empty list.
     */
    ArrayList<TakeOrderEntity> parseOrders(String result) {
        ArrayList<TakeOrderEntity> orders = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return orders;
        }
        JSONArray array;
        try {
            String text = result.trim();
            if (text.startsWith("[")) {
                array = new JSONArray(text);
            } else if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                array = json.optJSONArray("orders");
                if (array == null) {
                    array = json.optJSONArray("data");
                }
            } else {
                return orders;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return orders;
        }
        if (array == null) {
            return orders;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                orders.add(parseOrder(item));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orders;
    }

    /** Prints the order's receipt in the background. */
    void printOrder(TakeOrderEntity order) {
        new PrintOrderThread(context, order, PendingFullOrderDetail.createPendingOrder(order.goodsList, 2)).start();
    }

    private TakeOrderEntity parseOrder(JSONObject o) throws JSONException {
        ArrayList<CartItem> cart = new ArrayList<>();
        JSONArray products = o.optJSONArray("products");
        if (products != null) {
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                CartItem item = new CartItem(p.optLong("id"), p.optString("name"), p.optDouble("price", 0));
                item.setQuantity(p.optDouble("quantity", 1));
                item.refreshPricing();
                cart.add(item);
            }
        }
        return new TakeOrderEntity(
                o.optString("type"), o.optString("channel_id"), o.optString("id"), o.optString("number"),
                o.optString("address"), o.optString("name"), o.optString("remark"),
                cart, o.optString("create_time"), o.optLong("timestamp"),
                o.optString("coupon_name"), o.optString("shop_name"), o.optString("package_type"),
                o.optString("refund_reason"), o.optString("serial_number"), o.optString("status"),
                o.optString("settle_time"), o.optString("settle_status"),
                o.optDouble("amount", 0), o.optString("pay_type"), o.optDouble("received_amount", 0),
                o.optDouble("change_amount", 0), o.optString("discount"), o.optString("tax"),
                o.optLong("delivery"), o.optString("tracking_no"), o.optLong("expected_delivery_time"),
                o.optDouble("cashback_amount", 0), o.optLong("pay_timestamp"),
                o.optDouble("points_redeemed", 0), o.optLong("update_time"));
    }
}
