package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the order calls of the backend's new open-table service
 * (RootUrlParameter new/order/order/... and new/client/table/confirmOrder), part of
 * {@link BackendServer}. The tables are those of the table management
 * ({@link OpenTableRoutes#TABLES}, areas in {@link OpenTableRoutes#AREAS}); each open order is
 * kept here with its table, guests, note, billing times and the dishes sent to it (one "user
 * order" a submission). A table with an open order has status 1, else 0.
 * <ul>
 * <li>areaTables: the tables of area id (id 0: of every area), with their open orders.</li>
 * <li>tableOrderInfo: the open orders of tableId, the one of orderId (or the first) in full.</li>
 * <li>open: a table is opened with person, eachFee, feeType, orderNote and billing times.</li>
 * <li>updateOrder: the dishes in products are added to orderId.</li>
 * <li>updateTableOrder: orderId gets person, eachFee, times, note; orderStatus 2 (settled) or 5
 * (cleared) closes it.</li>
 * <li>moveTable: order id moves to newTableId.</li>
 * <li>new/client/table/confirmOrder: orderId is paid and closed, so its table is free; its
 * request is noted in the calls as "paid:{...}".</li>
 * </ul>
 * Answers are {"result": true, "info": ...}, or false with a reason.
 */
final class NewOpenTableRoutes {

    /** Order id to its fields, in the names the app reads. */
    private static final Map<Long, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    private static long nextOrderId = 1;

    private NewOpenTableRoutes() {
    }

    static void reset() {
        synchronized (OpenTableRoutes.class) {
            ORDERS.clear();
            nextOrderId = 1;
        }
    }

    /** Answers the calls under .../new/order/order/ and confirmOrder; false for any other path. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        int at = path.indexOf("/new/order/order/");
        String op;
        if (path.endsWith("/new/client/table/confirmOrder")) {
            op = "confirmOrder";
            BackendServer.calls.add("path:/new/client/table/confirmOrder");
        } else if (at < 0) {
            return false;
        } else {
            op = path.substring(at + "/new/order/order/".length());
            BackendServer.calls.add("path:/new/order/order/" + op);
        }
        Object info;
        synchronized (OpenTableRoutes.class) {
            switch (op) {
                case "areaTables":
                    info = areaTables(BackendServer.toLong(params.get("id"), -1L));
                    break;
                case "tableOrderInfo":
                    info = tableOrderInfo(BackendServer.toLong(params.get("tableId"), -1L),
                            BackendServer.toLong(params.get("orderId"), -1L));
                    break;
                case "open":
                    info = open(params);
                    break;
                case "updateOrder":
                    info = addDishes(params);
                    break;
                case "updateTableOrder":
                    info = update(params);
                    break;
                case "confirmOrder":
                    info = pay(params);
                    break;
                case "moveTable":
                    info = move(BackendServer.toLong(params.get("id"), -1L), BackendServer.toLong(params.get("newTableId"), -1L));
                    break;
                default:
                    return false;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", info != null);
        if (info == null) {
            answer.put("code", 1);
            info = "no such table or order";
        }
        answer.put("info", info);
        BackendServer.send(ex, 200, BackendServer.Json.write(answer), "application/json");
        return true;
    }

    private static List<Map<String, Object>> ordersOf(long tableId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : ORDERS.values()) {
            if (BackendServer.toLong(order.get("nTableID"), -1L) == tableId) {
                list.add(order);
            }
        }
        return list;
    }

    /** Table status follows its open orders: 1 with one, else 0. */
    private static void refresh(long tableId) {
        Map<String, Object> table = OpenTableRoutes.TABLES.get(tableId);
        if (table != null) {
            table.put("status", ordersOf(tableId).isEmpty() ? 0 : 1);
        }
    }

    private static Map<String, Object> areaTables(long areaId) {
        List<Object> tables = new ArrayList<>();
        for (Map<String, Object> table : OpenTableRoutes.TABLES.values()) {
            if (areaId != 0 && BackendServer.toLong(table.get("areaId"), -1L) != areaId) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(table);
            List<Object> orders = new ArrayList<>();
            long persons = 0;
            String orderStatus = "";
            for (Map<String, Object> order : ordersOf(BackendServer.toLong(table.get("id"), -1L))) {
                Map<String, Object> brief = new LinkedHashMap<>();
                brief.put("sNote", order.get("sNote"));
                brief.put("nDateTime", order.get("nDateTime"));
                orders.add(brief);
                persons += BackendServer.toLong(order.get("nPerson"), 0L);
                orderStatus = String.valueOf(order.get("nOrderStatus"));
            }
            row.put("orders", orders);
            row.put("orderTotalPerson", persons);
            row.put("orderStatus", orderStatus);
            tables.add(row);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("setting", new LinkedHashMap<>(OpenTableRoutes.SETTING));
        info.put("tables", tables);
        return info;
    }

    private static Map<String, Object> tableInfo(Map<String, Object> table) {
        long areaId = BackendServer.toLong(table.get("areaId"), -1L);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", table.get("id"));
        info.put("nAreaID", areaId);
        info.put("sName", table.get("tableName"));
        info.put("areaName", OpenTableRoutes.AREAS.containsKey(areaId) ? OpenTableRoutes.AREAS.get(areaId) : "");
        info.put("fEachFee", table.get("eachFee") == null ? "0" : table.get("eachFee"));
        info.put("nFeeType", table.get("feeType"));
        info.put("nTableStatus", table.get("status"));
        info.put("nMaxPerson", table.get("maxPerson") == null ? "0" : table.get("maxPerson"));
        // The record state: 0 for a table in use (1 would be a deleted one).
        info.put("nStatus", 0);
        return info;
    }

    private static Map<String, Object> tableOrderInfo(long tableId, long orderId) {
        Map<String, Object> table = OpenTableRoutes.TABLES.get(tableId);
        if (table == null) {
            return null;
        }
        List<Map<String, Object>> orders = ordersOf(tableId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tableInfo", tableInfo(table));
        info.put("allTableOrders", orders);
        long persons = 0;
        for (Map<String, Object> order : orders) {
            persons += BackendServer.toLong(order.get("nPerson"), 0L);
        }
        info.put("totalPerson", String.valueOf(persons));
        if (!orders.isEmpty()) {
            Map<String, Object> order = ORDERS.containsKey(orderId) ? ORDERS.get(orderId) : orders.get(0);
            info.put("order", order);
            info.put("userOrders", order.get("userOrders"));
        }
        return info;
    }

    private static Map<String, Object> open(Map<String, String> params) {
        long tableId = BackendServer.toLong(params.get("tableId"), -1L);
        Map<String, Object> table = OpenTableRoutes.TABLES.get(tableId);
        if (table == null) {
            return null;
        }
        long areaId = BackendServer.toLong(table.get("areaId"), -1L);
        long id = nextOrderId++;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("nTableID", tableId);
        order.put("sTableName", table.get("tableName"));
        order.put("sAreaName", OpenTableRoutes.AREAS.containsKey(areaId) ? OpenTableRoutes.AREAS.get(areaId) : "");
        order.put("sOrderNo", "T" + id);
        order.put("nSerialNumber", ordersOf(tableId).size() + 1);
        order.put("nOrderStatus", 1);
        order.put("nPerson", BackendServer.toLong(params.get("person"), 0L));
        order.put("fEachFee", value(params, "eachFee", "0"));
        order.put("nFeeType", value(params, "feeType", "1"));
        order.put("nIsOpenTiming", "true".equals(params.get("isOpenTimer")) ? 1 : 0);
        order.put("nDateTime", System.currentTimeMillis());
        order.put("nOperationTime", System.currentTimeMillis());
        order.put("nStartTimerTime", BackendServer.toLong(params.get("startTimerTime"), 0L));
        order.put("nExceptEndTime", BackendServer.toLong(params.get("exceptEndTime"), 0L));
        order.put("nBusinessType", 0);
        order.put("sNote", value(params, "orderNote", ""));
        for (String key : new String[]{"sVipInfo", "sPayOrderNo", "fTableAmount", "fRebateAmount", "fSaleAmount",
                "fVipDiscountAmount", "fReceivedAmount", "sPayName", "sPayOpenID"}) {
            order.put(key, "");
        }
        order.put("nMemberID", 0);
        order.put("nPayWay", 0);
        order.put("userOrders", new ArrayList<Object>());
        ORDERS.put(id, order);
        refresh(tableId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order", order);
        return info;
    }

    @SuppressWarnings("unchecked")
    private static Object addDishes(Map<String, String> params) {
        Map<String, Object> order = ORDERS.get(BackendServer.toLong(params.get("orderId"), -1L));
        if (order == null) {
            return null;
        }
        List<Object> userOrders = (List<Object>) order.get("userOrders");
        Map<String, Object> userOrder = new LinkedHashMap<>();
        userOrder.put("id", BackendServer.toLong(order.get("id"), 0L) * 100 + userOrders.size() + 1);
        userOrder.put("nDateTime", System.currentTimeMillis());
        userOrder.put("nRelatedID", 0);
        userOrder.put("sOrderInfo", value(params, "products", "[]"));
        userOrder.put("sConsumerID", value(params, "openId", ""));
        userOrder.put("sConsumerName", value(params, "nickName", ""));
        userOrders.add(userOrder);
        return "";
    }

    private static Object update(Map<String, String> params) {
        long id = BackendServer.toLong(params.get("orderId"), -1L);
        Map<String, Object> order = ORDERS.get(id);
        if (order == null) {
            return null;
        }
        if (params.containsKey("person")) {
            order.put("nPerson", BackendServer.toLong(params.get("person"), 0L));
        }
        if (params.containsKey("eachFee")) {
            order.put("fEachFee", params.get("eachFee"));
        }
        if (params.containsKey("orderNote")) {
            order.put("sNote", params.get("orderNote"));
        }
        if (params.containsKey("startTimerTime")) {
            order.put("nStartTimerTime", BackendServer.toLong(params.get("startTimerTime"), 0L));
        }
        if (params.containsKey("exceptEndTime")) {
            order.put("nExceptEndTime", BackendServer.toLong(params.get("exceptEndTime"), 0L));
        }
        long status = BackendServer.toLong(params.get("orderStatus"), -1L);
        if (status == 2 || status == 5) {
            ORDERS.remove(id);
            refresh(BackendServer.toLong(order.get("nTableID"), -1L));
        } else if (status > 0) {
            order.put("nOrderStatus", status);
        }
        return "";
    }

    private static Object pay(Map<String, String> params) {
        BackendServer.calls.add("paid:" + BackendServer.Json.write(params));
        Map<String, Object> order = ORDERS.remove(BackendServer.toLong(params.get("orderId"), -1L));
        if (order == null) {
            return null;
        }
        refresh(BackendServer.toLong(order.get("nTableID"), -1L));
        return "";
    }

    private static Object move(long orderId, long tableId) {
        Map<String, Object> order = ORDERS.get(orderId);
        Map<String, Object> table = OpenTableRoutes.TABLES.get(tableId);
        if (order == null || table == null) {
            return null;
        }
        long from = BackendServer.toLong(order.get("nTableID"), -1L);
        order.put("nTableID", tableId);
        order.put("sTableName", table.get("tableName"));
        refresh(from);
        refresh(tableId);
        return "";
    }

    private static String value(Map<String, String> params, String key, String fallback) {
        String v = params.get(key);
        return v == null ? fallback : v;
    }
}
