package com.ixsalia.opentable.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.message.OpenTableSyncClient;
import com.ixsalia.pos.hardware.RootUrlParameter;

import app.pay.settings.PosSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables of the open-table mode as this POS knows them, and the requests to the table service
 * that keeps them (the cloud service, or the LAN host POS in LAN client mode).
 * <p>
 * Tables are kept by id in memory; a request posts its parameters as JSON on a worker thread and
 * hands the answer to a {@link ResponseHandler}.
 */
public class ConfirmHelper {

    private static final Map<Long, TableEntity> TABLES = new LinkedHashMap<>();
    private static final List<AreaEntity> AREAS = new ArrayList<>();
    /** Shop ids whose tables changed since they were last loaded, with the number of changes. */
    private static final Map<String, Integer> CHANGES = new HashMap<>();

    private ConfirmHelper() {
    }

    // ==================== Kept tables ====================

    /** The kept table with this id; a new empty table with the id when none is kept. */
    public static TableEntity getTable(long tableId) {
        synchronized (TABLES) {
            TableEntity table = TABLES.get(tableId);
            if (table == null) {
                table = new TableEntity(tableId);
                TABLES.put(tableId, table);
            }
            return table;
        }
    }

    /** Keeps table, replacing the kept table with its id. */
    public static void save(TableEntity table) {
        if (table == null) {
            return;
        }
        synchronized (TABLES) {
            TABLES.put(table.getID(), table);
        }
    }

    /** Stores the changed state of a table. */
    public static void updateTable(TableEntity table) {
        save(table);
    }

    /** Empties the orders of the kept table with the id of table. */
    public static void resetTable(TableEntity table) {
        getTable(table.getID()).emptyOrderInfo();
    }

    /** Marks the table as confirmed by the table service: its orders came from there. */
    public static void confirmTable(long tableId) {
        getTable(tableId).setLocal(false);
    }

    /** The kept tables of an area (by area name or id); "-1" gives every table. */
    public static ArrayList<TableEntity> getTablesByArea(String area) {
        ArrayList<TableEntity> result = new ArrayList<>();
        synchronized (TABLES) {
            for (TableEntity table : TABLES.values()) {
                if ("-1".equals(area) || TextUtils.equals(area, table.getAreaName())
                        || TextUtils.equals(area, String.valueOf(table.getWarehouseID()))) {
                    result.add(table);
                }
            }
        }
        return result;
    }

    /** The areas of the last load. */
    public static ArrayList<AreaEntity> getAreas() {
        synchronized (TABLES) {
            return new ArrayList<>(AREAS);
        }
    }

    /** Empties the orders of every kept table and reports success. */
    public static void clearTables(boolean background, CompletionCallback callback) throws TableOperationException {
        synchronized (TABLES) {
            for (TableEntity table : TABLES.values()) {
                table.emptyOrderInfo();
            }
        }
        if (callback != null) {
            callback.onComplete(true);
        }
    }

    /** Forgets every kept table and area. */
    public static void clearAll() {
        synchronized (TABLES) {
            TABLES.clear();
            AREAS.clear();
            CHANGES.clear();
        }
    }

    static void markChanged(String shopId, int count) {
        synchronized (TABLES) {
            Integer old = CHANGES.get(shopId);
            CHANGES.put(shopId, (old == null ? 0 : old) + count);
        }
    }

    static void setChanged(String shopId, int count) {
        synchronized (TABLES) {
            CHANGES.put(shopId, count);
        }
    }

    /**
     * Passes a successful result on after the kept tables were confirmed with the table service:
     * the changes counted by markChanged are settled.
     */
    public static void confirm(boolean success, CompletionCallback callback) throws TableOperationException {
        synchronized (TABLES) {
            CHANGES.remove(PosSettings.getInstance().getShopId());
        }
        callback.onComplete(success);
    }

    /**
     * Loads the areas and tables of the shop from the table service and keeps them. The answer
     * holds "areas" (a list of areas) and "tables" (area id to its tables); callback gets whether
     * the load succeeded.
     */
    public static void initAreaTableNet(boolean background, final CompletionCallback callback) throws TableOperationException {
        HashMap<String, Object> params = baseParams();
        post(params, RootUrlParameter.orderTablesUrl, new ResponseHandler() {
            @Override
            public void handleResponse(NetworkResponse response) throws JSONException, TableOperationException {
                if (!response.success) {
                    callback.onComplete(false);
                    return;
                }
                JSONObject json = new JSONObject(response.message);
                Gson gson = new Gson();
                List<AreaEntity> areas = json.has("areas")
                        ? gson.<List<AreaEntity>>fromJson(json.getJSONArray("areas").toString(), new TableEntityListType().getType())
                        : new ArrayList<AreaEntity>();
                HashMap<String, ArrayList<TableEntity>> tables = json.has("tables")
                        ? gson.<HashMap<String, ArrayList<TableEntity>>>fromJson(json.getJSONObject("tables").toString(), new TableEntityMapType().getType())
                        : new HashMap<String, ArrayList<TableEntity>>();
                synchronized (TABLES) {
                    AREAS.clear();
                    if (areas != null) {
                        AREAS.addAll(areas);
                    }
                    TABLES.clear();
                    if (tables != null) {
                        for (ArrayList<TableEntity> list : tables.values()) {
                            for (TableEntity table : list) {
                                TABLES.put(table.getID(), table);
                            }
                        }
                    }
                    CHANGES.remove(PosSettings.getInstance().getShopId());
                }
                callback.onComplete(true);
            }
        });
    }

    // ==================== Requests ====================

    /** The parameters every request to the table service carries: shop and device. */
    static HashMap<String, Object> baseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shop_id", PosSettings.getInstance().getShopId());
        params.put("device_id", MessageHelper.getDeviceIdentifier());
        return params;
    }

    /**
     * The address of a table-service URL for the current mode: a LAN client sends to its host POS,
     * other modes to the cloud URL as given.
     */
    public static String serviceUrl(String url) {
        if (OpenTableUtils.isOrderToolMode() && url != null && RootUrlParameter.openTableUrl != null
                && url.startsWith(RootUrlParameter.openTableUrl)) {
            String host = new OpenTableSyncClient().buildUrl(OpenTableUtils.getLanServerAddress());
            if (!TextUtils.isEmpty(host)) {
                return host + url.substring(RootUrlParameter.openTableUrl.length());
            }
        }
        return url;
    }

    /**
     * Posts params as a JSON object to url on a worker thread and hands the answer to handler on the
     * main thread, where the screens' table callbacks update their views. A handler that throws is
     * logged.
     */
    public static void post(final Map<String, Object> params, final String url, final ResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NetworkResponse response = new OpenTableSyncClient()
                        .postRequest(new JSONObject(params).toString(), serviceUrl(url));
                if (handler == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handler.handleResponse(response);
                        } catch (JSONException | TableOperationException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, "open-table-request").start();
    }

    /** Same as {@link #post}. */
    public static void postRequest(Map<String, Object> params, String url, ResponseHandler handler) {
        post(params, url, handler);
    }

    /** Same as {@link #post}. */
    public static void submit(Map<String, Object> params, String url, ResponseHandler handler) {
        post(params, url, handler);
    }
}
