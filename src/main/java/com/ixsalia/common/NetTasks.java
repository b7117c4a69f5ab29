/*
 * Starts data synchronisation and checks whether a LAN server can be reached. syncTables works out
 * a 30-day window, reads the newest local ids of three document tables for the current shop
 * through getLastIds, and hands both to TableDataSync, whose string result it parses as an int.
 * checkLanStatus reports 3 when this device is the LAN server or the server says its status is
 * true, 2 when that status is false, and 1 on any failure or unusable reply.
 */
package com.ixsalia.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.pay.config.AppConfig;
import app.database.DatabaseHelper;
import app.pay.settings.PosSettings;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.message.OpenTableSyncClient;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.UserSession;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class NetTasks {
    @WorkerThread
    public static int syncAll(Context context) {
        // Passing null selects the default table list in syncTables.
        return syncTables(context, null);
    }

    private static JSONObject getLastIds(Context context) {
        // Only these three document tables are checked for a resume id; the tables being synced
        // are not.
        String[] module = "t_productdoc,t_bpartner_chargedoc,t_accountdoc".split(",");
        JSONObject lastIds = new JSONObject();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        UserSession session = new UserSession(context);
        String nShopId = session.getShopId();
        try {
            // A table with no rows for this shop, or a non-positive id, is simply left out of the
            // result; ids are stored as strings.
            for (String mModuleName : module) {
                Cursor query = db.rawQuery("select _id from " + mModuleName + " where nShopID=?" + " order by _id desc limit 1", new String[]{nShopId});
                if (query.moveToFirst()) {
                    long id = query.getLong(0);
                    if (id > 0) {
                        lastIds.put(mModuleName, id + "");
                    }
                }
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
        }
        return lastIds;
    }

    /**
     * @param context 应用上下文
     * @param tableNamesStr 要同步的表名，逗号分隔；为 null 时同步默认的表
     */
    public static int syncTables(Context context, String tableNamesStr) {
        if (tableNamesStr == null) {
            tableNamesStr = "t_shop,t_user,t_product,t_food_table,t_string,t_bpartner" +
                    ",t_role" +
                    ",t_account" +
                    ",t_tax" +
                    ",t_tax_customer" +
                    ",t_tax_product" +
                    ",t_product_ext1";
        }
        // 同步最近 30 天的数据
        long mSyncTimeEnd = System.currentTimeMillis();
        // 30 days × 86,400,000 ms per day gives 2,592,000,000 ms.
        long mSyncTimeStart = mSyncTimeEnd - 2592000000L;
        JSONObject lastIds = getLastIds(context);  //本地最后一条数据的id

        // A non-numeric result from syncByPeriod makes parseInt throw NumberFormatException to the
        // caller.
        return Integer.parseInt(new TableDataSync(context).syncByPeriod(
                mSyncTimeStart, mSyncTimeEnd, tableNamesStr, lastIds));
    }

    @WorkerThread
    public static int checkLanStatus() throws Exception {
        final AppConfig appConfig = AppConfig.getInstance();
        // In LAN server mode no request is made and the result is 3 straight away.
        if (appConfig.isLanServerMode()) {
            return 3;
        }

        final OpenTableSyncClient openTableSyncClient = new OpenTableSyncClient();
        final String lan_server_url = openTableSyncClient.buildUrl(OpenTableUtils.getLanServerAddress());
        try {
            final NetworkResponse networkResponse = openTableSyncClient.request(lan_server_url, RootUrlParameter.orderTablesUrl);
            //响应内容为空
            if (TextUtils.isEmpty(networkResponse.message)) {
                return 1;
            } else {
                final JSONObject json = new JSONObject(networkResponse.message);
                if (!json.has("status")) {
                    return 1;
                }
                // The reported IP is saved before the status is read, and an empty string is
                // stored when the field is absent.
                PosSettings.getInstance().setLanServerIp(json.optString("lan_server_ip", ""));
                //status 为 true 返回 3，否则返回 2
                return json.getBoolean("status") ? 3 : 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            //访问lan-server出错
            return 1;
        }
    }

    /**
     * Source retention means this empty annotation is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SCHEME {
    }
}
