package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the open-table service of the app's backend (RootUrlParameter.openTableUrl +
 * "order/..."), part of {@link BackendServer}. It keeps the state of each shop's tables: the tables
 * themselves are the shop's t_food_table rows (grouped into areas by nWarehouseID), and each table
 * carries its open orders ("numbers": order number, guests, start time) as the app's
 * opentable.common.entity.TableEntity and TableNumberEntity name them.
 * <ul>
 * <li>order/tables: the areas and tables ({@link #addTables}, added to the LAN check's answer).
 * The same calls on this server's own address stand in for the LAN host POS that a LAN client
 * (order tool) sends them to.</li>
 * <li>order/order: a table is opened with an order (table_id, number_id, order_no, order_data).</li>
 * <li>order/complete-order: the order number_id (or order_data's number_id) of table_id is settled;
 * the table is free when no order is left. The settled order (order_data) is noted in the calls as "settled:order_data".</li>
 * <li>order/change-table: the order number_id (-1: all) of table_id moves to target_table_id; the
 * order data's header names the target table from then on.</li>
 * <li>order/confirm, order/status-push: the table is (re)opened or gets the given state (and the
 * number its real_people); a push of
 * a POS's open-table method names the shop's LAN server ({@link #lanServer}).</li>
 * <li>order/all-order: every open order, as {table id: {table number: order data}}; order/all-confirm:
 * the orders of a POS that kept its tables itself (order_data: one entry a table, its orders in
 * order_info), opened here; order/delete-all-order: every open order is dropped, since a POS of the
 * shop's LAN keeps them from now on.</li>
 * <li>order/unfinished-order: the order data of order_no (or of the table given as order_no or
 * table_id), as the app sent it.</li>
 * <li>new/order/area/{list, add, edit, del} and new/order/table/{list, add, edit, del}: the areas
 * and tables of the table management screen, answered as {result, info}; a table list carries the
 * saved box seat settings.</li>
 * <li>new/order/setting/{detail, update}: the box seat settings (hourly charge, ticket printing).</li>
 * </ul>
 */
final class OpenTableRoutes {

    /** Table id to its open state. */
    private static final Map<Long, TableState> STATES = new LinkedHashMap<>();
    /** Order number to the order data sent with it. */
    private static final Map<String, String> ORDERS = new LinkedHashMap<>();
    /** Managed area id to its name, and managed table id to its fields. */
    static final Map<Long, String> AREAS = new LinkedHashMap<>();
    static final Map<Long, Map<String, Object>> TABLES = new LinkedHashMap<>();
    private static long nextId = 1;
    /** The box seat settings of new/order/setting/{detail, update}: hourly charge and ticket printing. */
    static final Map<String, Object> SETTING = new LinkedHashMap<>();

    private OpenTableRoutes() {
    }

    private static final class TableState {
        int state;
        long createTime;
        int realPerson;
        final List<Map<String, Object>> numbers = new ArrayList<>();
    }

    static synchronized void reset() {
        STATES.clear();
        ORDERS.clear();
        AREAS.clear();
        TABLES.clear();
        SETTING.clear();
        nextId = 1;
    }

    /** Answers the calls under .../order/ other than order/tables; false for any other path. */
    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        int at = path.indexOf("/order/");
        if (at < 0 || path.endsWith("/order/tables")) {
            return false;
        }
        String op = path.substring(at + "/order/".length());
        long tableId = BackendServer.toLong(params.get("table_id"), -1L);
        long numberId = BackendServer.toLong(params.get("number_id"), -1L);
        String body = "{}";
        synchronized (OpenTableRoutes.class) {
            switch (op) {
                case "order":
                    open(tableId, numberId, params.get("order_no"), params.get("order_data"));
                    break;
                case "complete-order":
                    // The meal-order settlement names its number in the order data only.
                    String data = params.get("order_data");
                    Object settled = data != null && data.startsWith("{") ? BackendServer.Json.parse(data) : null;
                    close(tableId, params.containsKey("number_id") || !(settled instanceof Map) ? numberId
                            : BackendServer.toLong(((Map<?, ?>) settled).get("number_id"), -1L));
                    BackendServer.calls.add("settled:" + params.get("order_data"));
                    break;
                case "change-table":
                    move(tableId, BackendServer.toLong(params.get("target_table_id"), -1L), numberId);
                    break;
                case "confirm":
                    state(tableId).state = 2;
                    break;
                case "status-push":
                    if (tableId >= 0) {
                        // A number's status (4 once its order page completes) keeps its table busy (2); 0 frees it.
                        state(tableId).state = BackendServer.toLong(params.get("state"), 2L) == 0 ? 0 : 2;
                        guests(state(tableId), find(state(tableId), numberId), params.get("real_people"));
                    }
                    lanServer(ex, params);
                    break;
                case "all-order":
                    body = allOrders();
                    break;
                case "all-confirm":
                    confirmAll(params.get("order_data"));
                    break;
                case "delete-all-order":
                    STATES.clear();
                    ORDERS.clear();
                    break;
                case "unfinished-order":
                    body = order(params.get("order_no"), tableId, numberId);
                    break;
                case "area/list":
                case "area/add":
                case "area/edit":
                case "area/del":
                case "table/list":
                case "table/add":
                case "table/edit":
                case "table/del":
                    body = manage(op, params);
                    break;
                case "setting/detail":
                case "setting/update":
                    body = setting(op.endsWith("update"), params);
                    break;
                default:
                    return false;
            }
        }
        // Recorded once answered, so a test that sees the call sees its effect too.
        BackendServer.calls.add("path:/order/" + op);
        BackendServer.send(ex, 200, body, "application/json");
        return true;
    }

    /**
     * A POS's open-table setting tells the shop's devices its method (status-push, order_info:
     * DES-encoded update_open_table_state). The POS that took the LAN (method 1) is the shop's LAN
     * server: order/tables names it as lan_server_ip from now on, as the address the push came
     * from with this server's port, which answers the LAN server's table calls; online (0) drops it.
     */
    private static void lanServer(HttpExchange ex, Map<String, String> params) {
        try {
            Object info = BackendServer.Json.parse(BackendServer.desDecrypt(params.get("order_info")));
            if (!(info instanceof Map) || !"update_open_table_state".equals(((Map<?, ?>) info).get("sub_type"))) {
                return;
            }
            long method = BackendServer.toLong(((Map<?, ?>) info).get("open_table_select_method"), -1L);
            BackendServer.Account account = BackendServer.accountOfShop(params.get("shop_id"));
            if (account != null && method == 1) {
                account.lanServerIp = ex.getRemoteAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
            } else if (account != null && method == 0) {
                account.lanServerIp = "";
            }
        } catch (Exception e) {
            // no order_info: a table's state only
        }
    }

    private static TableState state(long tableId) {
        TableState s = STATES.get(tableId);
        if (s == null) {
            s = new TableState();
            STATES.put(tableId, s);
        }
        return s;
    }

    private static void open(long tableId, long numberId, String orderNo, String orderData) {
        TableState s = state(tableId);
        Map<String, Object> header = null;
        if (orderData != null && orderData.startsWith("{")) {
            Object data = BackendServer.Json.parse(orderData);
            Object h = data instanceof Map ? ((Map<?, ?>) data).get("header") : null;
            if (h instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) h;
                header = m;
            }
        }
        int persons = header == null ? 0 : (int) BackendServer.toLong(header.get("realPeople"), 0L);
        long now = System.currentTimeMillis();
        Map<String, Object> number = find(s, numberId);
        if (number == null) {
            number = new LinkedHashMap<>();
            number.put("tableNumber", numberId);
            number.put("createTime", now);
            s.numbers.add(number);
        }
        if (orderNo == null) {
            orderNo = String.valueOf(now);
        }
        number.put("orderNo", orderNo);
        number.put("realPeople", persons);
        number.put("tableState", 2);
        number.put("tableID", tableId);
        if (s.state == 0) {
            s.createTime = now;
        }
        s.state = 2;
        s.realPerson = persons;
        if (orderData != null) {
            ORDERS.put(orderNo, orderData);
        }
    }

    private static String allOrders() {
        Map<String, Object> all = new LinkedHashMap<>();
        for (Map.Entry<Long, TableState> e : STATES.entrySet()) {
            Map<String, Object> numbers = new LinkedHashMap<>();
            for (Map<String, Object> number : e.getValue().numbers) {
                String data = ORDERS.get(String.valueOf(number.get("orderNo")));
                if (data != null) {
                    numbers.put(String.valueOf(number.get("tableNumber")), data);
                }
            }
            if (!numbers.isEmpty()) {
                all.put(String.valueOf(e.getKey()), numbers);
            }
        }
        return all.isEmpty() ? "[]" : BackendServer.Json.write(all);
    }

    private static void confirmAll(String orderData) {
        Object tables = orderData == null ? null : BackendServer.Json.parse(orderData);
        if (!(tables instanceof List)) {
            return;
        }
        for (Object table : (List<?>) tables) {
            Object info = table instanceof Map ? ((Map<?, ?>) table).get("order_info") : null;
            if (!(info instanceof Map)) {
                continue;
            }
            for (Object order : ((Map<?, ?>) info).values()) {
                Map<?, ?> o = (Map<?, ?>) order;
                open(BackendServer.toLong(o.get("table_id"), -1L), BackendServer.toLong(o.get("number_id"), -1L),
                        String.valueOf(o.get("order_no")), BackendServer.Json.write(o.get("order")));
            }
        }
    }

    private static Map<String, Object> find(TableState s, long numberId) {
        for (Map<String, Object> number : s.numbers) {
            if (BackendServer.toLong(number.get("tableNumber"), -2L) == numberId) {
                return number;
            }
        }
        return null;
    }

    private static void close(long tableId, long numberId) {
        TableState s = state(tableId);
        Map<String, Object> number = find(s, numberId);
        if (number != null) {
            s.numbers.remove(number);
            ORDERS.remove(String.valueOf(number.get("orderNo")));
        }
        if (number == null || s.numbers.isEmpty()) {
            for (Map<String, Object> left : s.numbers) {
                ORDERS.remove(String.valueOf(left.get("orderNo")));
            }
            STATES.remove(tableId);
        }
    }

    /** The guests of a number, changed on its order page: its table's and its order's from now on. */
    private static void guests(TableState s, Map<String, Object> number, String guests) {
        if (number == null || guests == null) {
            return;
        }
        number.put("realPeople", BackendServer.toLong(guests, 0L));
        s.realPerson = (int) BackendServer.toLong(guests, 0L);
        String orderNo = String.valueOf(number.get("orderNo"));
        Object order = ORDERS.containsKey(orderNo) ? BackendServer.Json.parse(ORDERS.get(orderNo)) : null;
        if (order instanceof Map && ((Map<?, ?>) order).get("header") instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> header = (Map<String, Object>) ((Map<?, ?>) order).get("header");
            header.put("realPeople", BackendServer.toLong(guests, 0L));
            ORDERS.put(orderNo, BackendServer.Json.write(order));
        }
    }

    private static void move(long fromId, long toId, long numberId) {
        TableState from = state(fromId);
        TableState to = state(toId);
        for (Iterator<Map<String, Object>> it = from.numbers.iterator(); it.hasNext(); ) {
            Map<String, Object> number = it.next();
            if (numberId == -1 || BackendServer.toLong(number.get("tableNumber"), -2L) == numberId) {
                it.remove();
                number.put("tableID", toId);
                // The order goes with it: its header names the table it is on.
                String orderNo = String.valueOf(number.get("orderNo"));
                Object order = ORDERS.containsKey(orderNo) ? BackendServer.Json.parse(ORDERS.get(orderNo)) : null;
                if (order instanceof Map && ((Map<?, ?>) order).get("header") instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> header = (Map<String, Object>) ((Map<?, ?>) order).get("header");
                    header.put("tableNumber", String.valueOf(toId));
                    ORDERS.put(orderNo, BackendServer.Json.write(order));
                }
                to.numbers.add(number);
                to.state = 2;
                to.realPerson = (int) BackendServer.toLong(number.get("realPeople"), 0L);
                to.createTime = BackendServer.toLong(number.get("createTime"), System.currentTimeMillis());
            }
        }
        if (from.numbers.isEmpty()) {
            STATES.remove(fromId);
        }
    }

    private static String order(String orderNo, long tableId, long numberId) {
        if (orderNo != null && ORDERS.containsKey(orderNo)) {
            return ORDERS.get(orderNo);
        }
        // The meal-order screen asks by table id; a table number picks one of its orders.
        TableState s = STATES.get(orderNo != null ? BackendServer.toLong(orderNo, tableId) : tableId);
        if (s == null || s.numbers.isEmpty()) {
            return "";
        }
        Map<String, Object> number = find(s, numberId);
        String data = ORDERS.get(String.valueOf((number != null ? number : s.numbers.get(0)).get("orderNo")));
        return data == null ? "" : data;
    }

    /**
     * Adds the shop's areas and tables to the answer of order/tables: "areas" as [{id, areaName}],
     * "tables" as {area id: [table, ...]}. The host asked (the cloud's name, or the LAN host POS's
     * address that a LAN client sends to) is noted in the calls as "tables-from:host".
     */
    static synchronized void addTables(HttpExchange ex, long shopId, Map<String, Object> answer) {
        BackendServer.calls.add("tables-from:" + ex.getRequestHeaders().getFirst("Host"));
        Map<Long, List<Object>> byArea = new TreeMap<>();
        for (Map<String, Object> row : BackendServer.rows("t_food_table")) {
            if (BackendServer.toLong(row.get("nShopID"), -1L) != shopId
                    || "N".equals(row.get("sIsActive"))) {
                continue;
            }
            long id = BackendServer.toLong(row.get("_id"), 0L);
            long area = BackendServer.toLong(row.get("nWarehouseID"), 0L);
            TableState s = STATES.containsKey(id) ? STATES.get(id) : new TableState();
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("ID", id);
            table.put("warehouseID", area);
            table.put("tableName", row.get("sTableName"));
            table.put("maxPerson", BackendServer.toLong(row.get("nMaxPerson"), 0L));
            table.put("areaName", areaName(area));
            table.put("state", s.state);
            table.put("createTime", s.createTime);
            table.put("realPerson", s.realPerson);
            table.put("numberEntities", new ArrayList<Object>(s.numbers));
            if (!s.numbers.isEmpty()) {
                table.put("numberEntity", s.numbers.get(0));
            }
            if (!byArea.containsKey(area)) {
                byArea.put(area, new ArrayList<>());
            }
            byArea.get(area).add(table);
        }
        List<Object> areas = new ArrayList<>();
        Map<String, Object> tables = new LinkedHashMap<>();
        for (Map.Entry<Long, List<Object>> e : byArea.entrySet()) {
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("id", e.getKey());
            area.put("areaName", areaName(e.getKey()));
            areas.add(area);
            tables.put(String.valueOf(e.getKey()), e.getValue());
        }
        answer.put("areas", areas);
        answer.put("tables", tables);
    }

    /** The table management calls: each answers {"result": true, "info": ...}, or false with a reason. */
    private static String manage(String op, Map<String, String> params) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Object info = "";
        long id = BackendServer.toLong(params.get(op.startsWith("area") ? "id" : "tableId"), -1L);
        String name = op.startsWith("area") ? params.get("name") : params.get("tableName");
        if ((op.endsWith("/add") || op.endsWith("/edit")) && (name == null || name.trim().isEmpty())) {
            answer.put("result", false);
            answer.put("code", 1);
            answer.put("info", "name is empty");
            return BackendServer.Json.write(answer);
        }
        switch (op) {
            case "area/list": {
                List<Object> areas = new ArrayList<>();
                for (Map.Entry<Long, String> e : AREAS.entrySet()) {
                    Map<String, Object> area = new LinkedHashMap<>();
                    area.put("id", e.getKey());
                    area.put("name", e.getValue());
                    areas.add(area);
                }
                info = areas;
                break;
            }
            case "area/add":
            case "table/add": {
                id = nextId++;
                if (op.startsWith("area")) {
                    AREAS.put(id, name);
                } else {
                    TABLES.put(id, new LinkedHashMap<String, Object>());
                }
                Map<String, Object> added = new LinkedHashMap<>();
                added.put("id", id);
                info = added;
                break;
            }
            case "area/edit":
                AREAS.put(id, name);
                break;
            case "area/del":
                AREAS.remove(id);
                break;
            case "table/del":
                TABLES.remove(id);
                break;
            case "table/list": {
                List<Object> tables = new ArrayList<>();
                long area = BackendServer.toLong(params.get("areaId"), -1L);
                for (Map<String, Object> table : TABLES.values()) {
                    if (BackendServer.toLong(table.get("areaId"), -1L) == area) {
                        tables.add(table);
                    }
                }
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("setting", new LinkedHashMap<>(SETTING));
                list.put("tables", tables);
                info = list;
                break;
            }
            default:
                break;
        }
        if (op.equals("table/add") || op.equals("table/edit")) {
            Map<String, Object> table = TABLES.containsKey(id) ? TABLES.get(id) : new LinkedHashMap<String, Object>();
            table.put("id", id);
            table.put("tableName", name);
            table.put("areaId", BackendServer.toLong(params.get("areaId"), -1L));
            table.put("maxPerson", params.get("maxPerson"));
            table.put("eachFee", params.get("hourFee"));
            table.put("feeType", 1);
            table.put("status", 0);
            TABLES.put(id, table);
        }
        answer.put("result", true);
        answer.put("info", info);
        return BackendServer.Json.write(answer);
    }

    /** Answers {"result": true, "info": the settings as a JSON string}; an update keeps the fields it sends first. */
    private static String setting(boolean update, Map<String, String> params) {
        if (SETTING.isEmpty()) {
            for (String key : new String[]{"id", "isOpenTimer", "everyHourFee", "timerRule", "isOpenPrint", "settlementTicket"}) {
                SETTING.put(key, key.equals("id") ? "1" : "0");
            }
        }
        if (update) {
            for (String key : SETTING.keySet()) {
                if (params.containsKey(key) && !key.equals("id")) {
                    SETTING.put(key, params.get(key));
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("info", BackendServer.Json.write(SETTING));
        return BackendServer.Json.write(answer);
    }

    private static String areaName(long area) {
        return area == 0 ? "Hall" : "Area " + area;
    }
}
