package com.ixsalia.opentable.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import app.pay.order.api.model.OperationInfo;
import app.pay.settings.PosSettings;

import com.google.gson.Gson;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.ordertool.OrderToolHelper;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Static helpers of the open-table (table ordering) mode: how this POS reaches the table service,
 * through the cloud or a LAN host, as stored in PosSettings.
 */
public class OpenTableUtils {

    /** The selected connection of the open-table service (PosSettings.getSelectConnect). */
    public static int getTableMode() {
        return PosSettings.getInstance().getTableMode();
    }

    /** The handler type of the order tool's OrderToolRouter: the selected connection. */
    public static int getOrderType() {
        return getTableMode();
    }

    /** The address of the LAN host POS; empty when none is known. */
    public static String getLanServerAddress() {
        return PosSettings.getInstance().getServerAddress();
    }

    /** The tables are served by a POS in the shop's LAN. */
    public static boolean isLanMode() {
        return PosSettings.getInstance().isLanMode();
    }

    /** The tables are served by the cloud service. */
    public static boolean isInternetMode() {
        return PosSettings.getInstance().isCloudEnabled();
    }

    /** This POS runs the LAN server. */
    public static boolean isHostDevice() {
        return PosSettings.getInstance().isHostDevice();
    }

    /** This build carries the open-table module, whose settings lock the LAN order server on. */
    public static boolean isOpenTableVersion() {
        return true;
    }

    public static boolean isOpenTableEnabled() {
        return PosSettings.getInstance().isOpenTableEnabled();
    }

    /**
     * Called before the main screen opens after login: the settings copied from the login
     * (shop id) are read again, so the table service is reached for the account now logged in.
     */
    public static void prepare() {
        PosSettings.getInstance().reload();
    }

    // ==================== Modes ====================

    /**
     * The tables are kept by the table service (a LAN client reaches it at the LAN server's
     * address, ConfirmHelper.serviceUrl). The LAN host keeps its tables there too, so that its
     * clients read what it changed; without a network it keeps them itself (isLocalMode,
     * TableModelRouter).
     */
    public static boolean isRemoteMode() {
        return isInternetMode() || isLanMode();
    }

    /** This POS keeps the tables itself: it is the LAN host. */
    public static boolean isLocalMode() {
        return isLanMode() && isHostDevice();
    }

    /** The tables are read from the network (remote mode with a network). */
    public static boolean isNetworkMode() {
        return isRemoteMode() && NetworkUtils.isNetworkAvailable(RootApplication.getApplication());
    }

    /** Requests cannot reach the device that keeps the tables, so they are handled locally. */
    public static boolean isOfflineMode() {
        return !isLocalMode() && !NetworkUtils.isNetworkAvailable(RootApplication.getApplication());
    }

    /** This POS takes orders as a LAN client of the host (the order-tool side of the LAN link). */
    public static boolean isOrderToolMode() {
        return isLanMode() && !isHostDevice();
    }

    /**
     * This POS may settle table orders: in cloud mode every POS can, in LAN mode only the host,
     * since a LAN client (order tool) hands its orders to the host for settlement.
     */
    public static boolean isMainCashier() {
        return !isOrderToolMode();
    }

    /**
     * The new open-table requests are made from the POS table-order screens (TableOrderActivity's
     * table list), so they carry the platform "tableOrder" rather than the phone's "tableOrderMobile".
     */
    public static boolean isTableOrderPlatform() {
        return true;
    }

    /** The open-table service is reached through the cloud. */
    public static boolean isInternetConnectMode() {
        return isInternetMode();
    }

    /** The open-table service is reached through the shop's LAN. */
    public static boolean isLanConnectMode() {
        return isLanMode();
    }

    /**
     * Connection state changes only matter to a LAN client: the cloud mode has no LAN link and the
     * host serves itself.
     */
    public static boolean shouldIgnoreConnState() {
        return !isOrderToolMode();
    }

    /**
     * The POS shows the table areas of the open-table mode, so a failed table request makes the
     * table screen load its areas again ("pos_activity_change_data_area").
     */
    public static boolean isDataAreaMode() {
        return isOpenTableEnabled();
    }

    /** A LAN client takes the table settings from its host, so it does not show them. */
    public static boolean isSettingsHidden() {
        return isOrderToolMode();
    }

    /** Whether the order screens copy discount, service charge and taxes into the order header. */
    public static boolean isChargeInfoEnabled() {
        return PosSettings.getInstance().isServiceChargeEnabled();
    }

    /** Whether a table with a message shows it in place of its menu (no settings screen sets it: off). */
    public static boolean isTableMessageEnabled() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RootApplication.getApplication())
                .getBoolean("table_message_enabled", false);
    }

    /** Whether the table menu offers to empty a table (no settings screen sets it: off). */
    public static boolean isEmptyTableEnabled() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RootApplication.getApplication())
                .getBoolean("empty_table_enabled", false);
    }

    /** Whether orders of this POS still wait to be sent to the device that keeps the tables. */
    public static boolean hasPendingSync() {
        PendingOrderDao dao = new PendingOrderDao(RootApplication.getApplication());
        try {
            return !dao.queryPendingOrders().isEmpty();
        } finally {
            dao.close();
        }
    }

    // ==================== Table numbers ====================

    /** The entry of list with the given table number, or null. */
    public static TableNumberEntity findNumberEntity(ArrayList<TableNumberEntity> list, long tableNumber) {
        if (list == null) {
            return null;
        }
        for (TableNumberEntity entity : list) {
            if (entity != null && entity.getTableNumber() == tableNumber) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Removes the entries of list with the given table number (as the order header keeps it, a
     * decimal string); returns whether any entry was found and removed.
     */
    public static boolean removeNumberEntity(ArrayList<TableNumberEntity> list, String tableNumber) {
        if (list == null || findNumberEntity(list, StringUtils.parseLong(tableNumber)) == null) {
            return false;
        }
        removeNumberEntity(list, StringUtils.parseLong(tableNumber));
        return true;
    }

    /** Removes the entries of list with the given table number. */
    public static void removeNumberEntity(ArrayList<TableNumberEntity> list, long tableNumber) {
        if (list == null) {
            return;
        }
        Iterator<TableNumberEntity> it = list.iterator();
        while (it.hasNext()) {
            TableNumberEntity entity = it.next();
            if (entity != null && entity.getTableNumber() == tableNumber) {
                it.remove();
            }
        }
    }

    /** The diners of all orders on a table. */
    public static int sumRealPeople(ArrayList<TableNumberEntity> list) {
        int sum = 0;
        if (list != null) {
            for (TableNumberEntity entity : list) {
                if (entity != null) {
                    sum += entity.getRealPeople();
                }
            }
        }
        return sum;
    }

    /** The number for a new order on the table: one more than the highest number on it. */
    public static int nextTableNumberID(long tableId) {
        TableEntity table = ConfirmHelper.getTable(tableId);
        long max = 0;
        if (table != null) {
            for (TableNumberEntity entity : table.getNumberEntities()) {
                max = Math.max(max, entity.getTableNumber());
            }
        }
        return (int) max + 1;
    }

    /** Marks the tables of the shop changed, so the next table load reads them again. */
    public static void markChanged(String shopId, int count) {
        ConfirmHelper.markChanged(shopId, count);
    }

    /** Clears the open-table data of this POS: the kept tables and the waiting requests. */
    public static void reset() {
        ConfirmHelper.clearAll();
        synchronized (PENDING_REQUESTS) {
            PENDING_REQUESTS.clear();
        }
    }

    /**
     * A LAN client told by its host that the open tables changed (method 3006): the kept tables
     * are stored again with sync state 3 on a worker thread (TableResetThread).
     */
    public static void resetOpenTable() {
        new TableResetThread().start();
    }

    // ==================== Notices to the LAN clients ====================

    /** Table operations are told to the LAN clients when this POS is their host. */
    public static boolean shouldSendNotice() {
        return isLocalMode();
    }

    /**
     * Sends a notice of the given method to every LAN client connected to this POS, on a worker
     * thread (TableBroadcastThread); the message goes DES-encoded as the notice's data.
     *
     * @param tableId the table the notice is about, empty for all of them
     */
    public static void sendNotice(Context context, String tableId, String message, int method) {
        log("sendNotice", method + " " + tableId);
        new TableBroadcastThread(method, message).start();
    }

    /**
     * Tells the shop's other POS on the LAN that the open tables changed (method 3006), so that
     * their table screens load them again: the LAN host tells its clients, a client tells its
     * host, which passes it on (ServerService).
     */
    public static void noticeTablesChanged(Context context) {
        if (shouldSendNotice()) {
            sendNotice(context, "", "", 3006);
        } else if (isOrderToolMode()) {
            OrderToolHelper.send(OrderToolHelper.build(context, 3006, "", 1));
        }
    }

    // ==================== Table messages ====================

    /**
     * A table event as the devices of the shop read it (MessageProcessThread): type "table", the
     * sending device, then the given keys and values.
     */
    private static String tableMessage(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "table");
            json.put("device_id", com.ixsalia.message.MessageHelper.getDeviceIdentifier());
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /** The table's order changed state (TableMessageSender.sendTableStatus). */
    public static String buildTableStatusMessage(long tableId, long orderId, int newStatus, int action, int status) {
        return tableMessage("table_id", tableId, "order_id", orderId, "state", newStatus, "action", action, "status", status);
    }

    /** The order with table number flag (-1: all of them) moved from source to target. */
    public static String buildTableTransferMessage(TableEntity source, TableEntity target, long flag) {
        return tableMessage("table_id", source.getID(), "target_table_id", target.getID(), "number_id", flag);
    }

    /** The order with table number flags (-1: all of them) left the table. */
    public static String buildEmptyTableMessage(TableEntity table, long flags) {
        return tableMessage("table_id", table.getID(), "number_id", flags);
    }

    /** A table's message about an order on it; type is the message's order status. */
    public static String buildTableMessage(TableEntity table, PendingFullOrderDetail order, String orderNo, String type) throws JSONException {
        return tableMessage("table_id", table.getID(), "table_name", table.getTableName(),
                "order_no", orderNo == null ? "" : orderNo, "order_status", type,
                "order", new JSONObject(new Gson().toJson(order)));
    }

    /** Marks a message for a device with its sender (from) and, when known, its create time. */
    public static void attachCreateTime(String from, long createTime, JSONObject json) throws JSONException {
        json.put("from", from);
        if (createTime > 0) {
            json.put("create_time", createTime);
        }
    }

    /** The areas and tables this POS serves, as the table service sends them ("areas", "tables"). */
    public static String getCurrentTables(Context context) {
        try {
            Gson gson = new Gson();
            JSONObject tables = new JSONObject();
            for (TableEntity table : ConfirmHelper.getTablesByArea("-1")) {
                String area = String.valueOf(table.getWarehouseID());
                if (!tables.has(area)) {
                    tables.put(area, new org.json.JSONArray());
                }
                tables.getJSONArray(area).put(new JSONObject(gson.toJson(table)));
            }
            JSONObject json = new JSONObject();
            json.put("areas", new org.json.JSONArray(gson.toJson(ConfirmHelper.getAreas())));
            json.put("tables", tables);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A device's table request (its more info aside) is answered with the current tables. */
    public static String processRequest(Context context, String request, String moreInfo) {
        return getCurrentTables(context);
    }

    // ==================== Requests waiting for an answer ====================

    /** A request sent to the table service whose answer is still awaited. */
    public static final class PendingRequest {
        public final int method;
        public final TableEntity table;
        public final CompletionCallback callback;
        public final HashMap<String, Object> params;

        PendingRequest(int method, TableEntity table, CompletionCallback callback, HashMap<String, Object> params) {
            this.method = method;
            this.table = table;
            this.callback = callback;
            this.params = params;
        }
    }

    private static final Map<Long, PendingRequest> PENDING_REQUESTS = new HashMap<>();
    private static final AtomicLong REQUEST_NUMBER = new AtomicLong(System.currentTimeMillis());

    /**
     * Keeps a request of the given method until its answer comes, and returns the number it is
     * kept under.
     */
    public static long registerRequest(int method, TableEntity table, CompletionCallback callback, HashMap<String, Object> params) {
        long number = REQUEST_NUMBER.incrementAndGet();
        synchronized (PENDING_REQUESTS) {
            PENDING_REQUESTS.put(number, new PendingRequest(method, table, callback, params));
        }
        return number;
    }

    /** Drops the request kept under number if it is of the given method. */
    public static void unregisterRequest(long number, int method) {
        synchronized (PENDING_REQUESTS) {
            PendingRequest request = PENDING_REQUESTS.get(number);
            if (request != null && request.method == method) {
                PENDING_REQUESTS.remove(number);
            }
        }
    }

    /** The callback of the request kept under number, if it is of the given method; else null. */
    public static CompletionCallback findRequestCallback(long number, int method) {
        synchronized (PENDING_REQUESTS) {
            PendingRequest request = PENDING_REQUESTS.get(number);
            return request != null && request.method == method ? request.callback : null;
        }
    }

    /**
     * What a LAN message's decoded data tells besides itself: the time its operation was created
     * (create_time, 0 when the data carries none) and the data.
     */
    public static OperationInfo parseOperationInfo(String moreInfo) {
        try {
            return new OperationInfo(new JSONObject(moreInfo).optLong("create_time"), moreInfo);
        } catch (JSONException | NullPointerException e) {
            return new OperationInfo(0, moreInfo);
        }
    }

    // ==================== Names ====================

    /** The name of the employee (t_user) with this user id; empty when unknown. */
    public static String getEmployeeName(String userId) {
        if (StringUtils.isNull(userId)) {
            return "";
        }
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(RootApplication.getApplication()).getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT sUserName FROM t_user WHERE _id = ? OR nUserID = ? LIMIT 1",
                    new String[]{userId, userId});
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The name of the operator with this user id. */
    public static String getOperatorName(String userId) {
        return getEmployeeName(userId);
    }

    /** The operator id stored in an order header for this user id: the id itself, trimmed; "" for none. */
    public static String toOperatorId(String userId) {
        return userId == null ? "" : userId.trim();
    }

    /** The name of the staff member (sConsumerID of an order) with this id. */
    public static String getConsumerName(String consumerId) {
        return getEmployeeName(consumerId);
    }

    // ==================== Orders ====================

    /**
     * Who served a settled table order, as stored in Order.actualPerson: a JSON object with the
     * head count, the user (terminal) that held the order, the user that created it, and when it
     * was created.
     */
    public static String buildActualPerson(int actualPerson, String holderUserId, String creatorUserId, long createTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("actual_person", actualPerson);
            json.put("user_id", holderUserId == null ? "" : holderUserId);
            json.put("create_user_id", creatorUserId == null ? "" : creatorUserId);
            json.put("create_time", createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The taxes of an order as a JSON object: tax id to its settlement entry. */
    public static String formatTaxMap(Map<Long, ?> taxMap) {
        JSONObject json = new JSONObject();
        if (taxMap != null) {
            Gson gson = new Gson();
            for (Map.Entry<Long, ?> entry : taxMap.entrySet()) {
                try {
                    Object value = entry.getValue();
                    json.put(String.valueOf(entry.getKey()), value == null ? JSONObject.NULL : new JSONObject(gson.toJson(value)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json.toString();
    }

    /**
     * The order of a table as sent to the table service: the table, the order number on it, its
     * state and the order itself, also as the "header" and "item" that the settlement
     * (mobileopentable.orderprint.OrderModel) reads and adds its "pay" to.
     */
    public static JSONObject toOrderJson(TableEntity table, long tableNumber, PendingFullOrderDetail order, String orderStatus) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("table_id", table.getID());
        json.put("table_name", table.getTableName());
        json.put("number_id", tableNumber);
        json.put("order_status", orderStatus);
        json.put("real_people", table.getNumberEntity() == null ? 0 : table.getNumberEntity().getRealPeople());
        json.put("order", new JSONObject(new Gson().toJson(order)));
        JSONObject header = new JSONObject();
        header.put("order_no", order.header.orderNo);
        header.put("table_no", table.getID());
        header.put("number_id", tableNumber);
        header.put("district_name", table.getAreaName());
        header.put("actual_person", json.get("real_people"));
        header.put("user_id", order.header.userId);
        header.put("order_type", order.header.orderType);
        header.put("releated_id", order.header.releatedId);
        header.put("order_status", orderStatus);
        json.put("header", header);
        JSONArray items = new JSONArray();
        for (PendingFullOrderDetail.OrderProduct product : order.flattenProducts()) {
            JSONObject item = new JSONObject();
            item.put("product_name", product.name);
            item.put("sale_price", product.price);
            item.put("quantity", product.qty);
            item.put("category", product.category);
            item.put("item_id", product.itemId);
            item.put("order_status", product.orderStatus);
            items.put(item);
        }
        json.put("item", items);
        return json;
    }

    // ==================== Table location ====================

    /** Where an order sits: the area and name of its table, and the staff member who took it. */
    public static final class TableLocation {
        public String areaName = "";
        public String tableName = "";
        /** The name of the staff member of the order; printed as the order's operator. */
        public String realPeople = "";
    }

    /**
     * The location of the kept table with this id. withArea fills the area name as well; userId,
     * when given, names the staff member of the order.
     */
    public static TableLocation getTableLocation(Context context, String userId, Long tableId, boolean withArea) {
        TableLocation location = new TableLocation();
        if (tableId != null) {
            TableEntity table = ConfirmHelper.getTable(tableId);
            if (table != null && table.getTableName() != null) {
                location.tableName = table.getTableName();
            }
            if (withArea && table != null && table.getAreaName() != null) {
                location.areaName = table.getAreaName();
            }
        }
        if (!StringUtils.isNull(userId)) {
            location.realPeople = getOperatorName(userId);
        }
        return location;
    }

    /**
     * As {@link #getTableLocation(Context, String, Long, boolean)}, for an order with realPeople
     * diners; the diner count is not part of the location.
     */
    public static TableLocation getTableLocation(Context context, String userId, Long tableId, boolean withArea, int realPeople) {
        return getTableLocation(context, userId, tableId, withArea);
    }

    // ==================== Log ====================

    public static void log(String msg) {
        LogUtil.log(LOG_TAG, msg);
    }

    public static void log(String title, String msg) {
        LogUtil.log(LOG_TAG, title + ": " + msg);
    }

    public static void writeLog(String msg) {
        log(msg);
    }

    public static void logDetail(String detail, String result) {
        LogUtil.log(LOG_TAG, result + " - " + detail);
    }

    private static final String LOG_TAG = "OpenTable";

    // ==================== Sync of the open tables (TableOrderSync) ====================

    /** The parameters every request to the table service carries: shop and device. */
    public static HashMap<String, Object> getBaseParams() {
        return ConfirmHelper.baseParams();
    }

    /** The tables this POS keeps. */
    public static ArrayList<TableEntity> getTables(Context context) {
        return ConfirmHelper.getTablesByArea("-1");
    }

    /** A copy of the kept table with this id, to be filled with the orders of the table service. */
    public static TableEntity getTableEntity(long tableId, Context context) {
        return new TableEntity(ConfirmHelper.getTable(tableId));
    }

    /** The table numbers of a table's orders as one value, comma separated. */
    public static String joinTableNumbers(ArrayList<TableNumberEntity> numbers) {
        StringBuilder joined = new StringBuilder();
        for (TableNumberEntity number : numbers) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(number.getTableNumber());
        }
        return joined.toString();
    }

    /** An order as the table service keeps it (the order_data of a table's order); null when it is none. */
    public static PendingFullOrderDetail parsePendingOrder(String orderString) {
        try {
            return new Gson().fromJson(orderString, PendingFullOrderDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The order on the current number of table as uploaded to the table service; modify is "1" when
     * the order was changed after it was placed.
     */
    public static String buildOrderJson(TableEntity table, PendingFullOrderDetail order, String modify) throws JSONException {
        JSONObject json = toOrderJson(table, table.getNumberEntity().getTableNumber(), order, String.valueOf(table.getState()));
        json.put("order_no", table.getNumberEntity().getOrderNo());
        json.put("modify", modify);
        return json.toString();
    }

    /** Sets the number of changes of the shop's tables, as markChanged counts them (0: in step). */
    public static void updateShopState(String shopId, int count) {
        ConfirmHelper.setChanged(shopId, count);
    }

    /** Adds a product of an order to the items of the order JSON, stamped with time. */
    public static void appendOrderProduct(org.json.JSONArray items, PendingFullOrderDetail.OrderProduct product, long time) throws JSONException {
        JSONObject item = new JSONObject(new Gson().toJson(product));
        item.put("create_time", time);
        items.put(item);
    }

    /** Adds an order change to the order's change list. */
    public static void mergeModifyEntity(PendingFullOrderDetail.OrderModifyEntry change, PendingFullOrderDetail order) {
        order.modifyEntries.add(change);
    }
}
