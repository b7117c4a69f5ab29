package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Take-away orders of the backend stand-in (part of stubs/server/BackendServer). Orders that a
 * platform sends to the backend (POST .../takeaway/receive, or {@link #receive}) are kept per shop
 * and listed to the take-out screen:
 * <ul>
 * <li>.../order/all (shopid, date yyyy-MM-dd, type, page): {"orders":[...]} of that shop, day and
 * source ("" for all sources); pages after the first are empty.</li>
 * <li>.../order/accept (shopid, order_id): the order's status becomes "accepted".</li>
 * <li>.../order/reject (shopid, order_id): the order's status becomes "rejected".</li>
 * <li>.../order/refuse (shopid, order_id, reason): the order's status becomes "rejected" and it
 * keeps the reason as "refuse_reason".</li>
 * <li>.../order/deliver (shopid, order_no, deliveryman_id): the order keeps who delivers it, and
 * that staff member's name (of the shop's t_user rows) as "tracking_no".</li>
 * <li>.../order/out-trade (shop_id, out_trade_id): the number of a sale stored from an order is kept
 * with its shop.</li>
 * </ul>
 */
public final class TakeawayRoutes {

    private static final List<Map<String, Object>> orders = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** The sales' numbers reported by order/out-trade, each with its shop id. */
    private static final Map<String, String> outTrades = new java.util.concurrent.ConcurrentHashMap<>();

    private TakeawayRoutes() {
    }

    static void reset() {
        orders.clear();
        outTrades.clear();
    }

    /** The shop id a sale's number was reported with (order/out-trade), or null. */
    public static String outTradeShop(String number) {
        return outTrades.get(number);
    }

    /**
     * Keeps an order a platform sent for shopId; it is pending until the shop accepts it.
     * order holds the fields the app reads (id, number, type, amount, create_time, products...).
     */
    public static void receive(String shopId, Map<String, Object> order) {
        Map<String, Object> o = new LinkedHashMap<>(order);
        o.put("shop_id", shopId);
        if (!o.containsKey("status")) {
            o.put("status", "pending");
        }
        orders.add(o);
    }

    /** The status the stand-in keeps for an order id, or null. */
    public static String statusOf(String orderId) {
        return valueOf("id", orderId, "status");
    }

    /** The value of field the stand-in keeps for the order whose key is value, or null. */
    public static String valueOf(String key, String value, String field) {
        synchronized (orders) {
            for (Map<String, Object> o : orders) {
                if (value.equals(String.valueOf(o.get(key)))) {
                    return String.valueOf(o.get(field));
                }
            }
        }
        return null;
    }

    /** Sets field on the orders whose key is value; false when there is none. */
    private static boolean update(String key, String value, String field, Object newValue) {
        boolean found = false;
        synchronized (orders) {
            for (Map<String, Object> o : orders) {
                if (o.get(key) != null && String.valueOf(o.get(key)).equals(value)) {
                    o.put(field, newValue);
                    found = true;
                }
            }
        }
        return found;
    }

    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (path.endsWith("/order/all")) {
            BackendServer.calls.add("path:/order/all");
            String shopId = BackendServer.firstOf(params, "shopid", "shop_id");
            String date = params.get("date");
            String type = params.get("type");
            List<Object> list = new ArrayList<>();
            if ("1".equals(params.get("page")) || params.get("page") == null) {
                synchronized (orders) {
                    for (Map<String, Object> o : orders) {
                        String created = String.valueOf(o.get("create_time"));
                        if (String.valueOf(shopId).equals(o.get("shop_id"))
                                && (date == null || created.startsWith(date))
                                && (type == null || type.isEmpty() || type.equals(o.get("type")))) {
                            list.add(o);
                        }
                    }
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orders", list);
            BackendServer.send(ex, 200, BackendServer.Json.write(r), "application/json");
            return true;
        }
        if (path.endsWith("/order/accept") || path.endsWith("/order/reject")) {
            boolean accept = path.endsWith("/order/accept");
            BackendServer.calls.add(accept ? "path:/order/accept" : "path:/order/reject");
            boolean found = update("id", BackendServer.firstOf(params, "order_id", "id"), "status", accept ? "accepted" : "rejected");
            BackendServer.send(ex, 200, "{\"success\":\"" + (found ? "TRUE" : "FALSE") + "\"}", "application/json");
            return true;
        }
        if (path.endsWith("/order/refuse")) {
            BackendServer.calls.add("path:/order/refuse");
            String id = BackendServer.firstOf(params, "order_id", "id");
            boolean found = update("id", id, "status", "rejected") && update("id", id, "refuse_reason", params.get("reason"));
            BackendServer.send(ex, 200, "{\"success\":\"" + (found ? "TRUE" : "FALSE") + "\"}", "application/json");
            return true;
        }
        if (path.endsWith("/order/deliver")) {
            BackendServer.calls.add("path:/order/deliver");
            String id = params.get("deliveryman_id");
            boolean found = update("number", params.get("order_no"), "deliveryman_id", id);
            // The list then carries his name as tracking_no, which the take-out rows show.
            for (Map<String, Object> u : BackendServer.rows("t_user")) {
                if (id != null && id.equals(String.valueOf(u.get("nUserID") != null ? u.get("nUserID") : u.get("_id")))) {
                    update("number", params.get("order_no"), "tracking_no", u.get("sUserName") != null ? u.get("sUserName") : u.get("sUserPhone"));
                }
            }
            BackendServer.send(ex, 200, "{\"success\":\"" + (found ? "TRUE" : "FALSE") + "\"}", "application/json");
            return true;
        }
        if (path.endsWith("/order/out-trade")) {
            // PendingOrderSubmitter's report of a sale stored from an order (shop_id, out_trade_id as JSON).
            BackendServer.calls.add("path:/order/out-trade");
            outTrades.put(params.get("out_trade_id"), params.get("shop_id"));
            BackendServer.send(ex, 200, "{\"success\":\"TRUE\"}", "application/json");
            return true;
        }
        if (path.endsWith("/takeaway/receive")) {
            Map<String, Object> o = new LinkedHashMap<>(params);
            receive(BackendServer.firstOf(params, "shopid", "shop_id"), o);
            BackendServer.send(ex, 200, "{\"success\":\"TRUE\"}", "application/json");
            return true;
        }
        return false;
    }
}
