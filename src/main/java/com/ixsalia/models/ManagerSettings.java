package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.StringUtils;

import java.io.Closeable;

/**
 * The shop's users (t_user) as the settings screens, receipts and order screens read them: names,
 * phones and the password hash of the signed-in user. A user is found by its local id (_id) or
 * its server id (nUserID). Opens the app database on first use; close() releases it.
 */
public class ManagerSettings implements Closeable {

    private final Context mContext;
    private SQLiteDatabase database;

    public ManagerSettings(Context context) {
        mContext = context;
    }

    private SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            database = DatabaseHelper.getInstance(mContext).getWritableDatabase();
        }
        return database;
    }

    /**
     * One text column of the user with that id; null when the id is empty, the user is unknown or
     * the column is empty.
     */
    private String readUserColumn(String column, String userId) {
        if (StringUtils.isNull(userId)) {
            return null;
        }
        Cursor cursor = db().rawQuery("SELECT " + column + " FROM t_user WHERE _id = ? OR nUserID = ? ORDER BY _id = ? DESC LIMIT 1",
                new String[]{userId, userId, userId});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** Id of the signed-in user. */
    public String getCurrentUserId() {
        return RootApplication.getIxsaliaPreferenceManager().getUserId();
    }

    /** Shop of the signed-in user, from its t_user row; the saved shop id when the row is missing. */
    public long getCurrentShopId() {
        String shopId = readUserColumn("nShopID", getCurrentUserId());
        if (StringUtils.isNull(shopId)) {
            shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        }
        return StringUtils.parseLong(shopId);
    }

    /** The shop number printed on receipts: the id of the signed-in user's shop. */
    public String getShopNo() {
        return String.valueOf(getCurrentShopId());
    }

    /**
     * Password (MD5 hex, as stored) of the shop's owner (a boss, role 150001: the signed-in user when a
     * boss, else the shop's first), which the owner-password prompts check; empty when unknown.
     */
    public String getPasswordHash() {
        String userId = getCurrentUserId();
        try (Cursor cursor = db().rawQuery("SELECT sUserPassword FROM t_user WHERE nUserRole = ? AND nShopID = ?"
                + " ORDER BY (_id = ? OR nUserID = ?) DESC, _id LIMIT 1",
                new String[]{"150001", String.valueOf(getCurrentShopId()), userId, userId})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        }
    }

    /** Name of the user; empty when unknown. */
    public String getUserName(String userId) {
        String name = readUserColumn("sUserName", userId);
        return name == null ? "" : name;
    }

    /** Phone of the user; empty when unknown. */
    public String getUserPhone(String userId) {
        String phone = readUserColumn("sUserPhone", userId);
        return phone == null ? "" : phone;
    }

    /** Name of the user; empty when unknown. */
    public String findName(String userId) {
        return getUserName(userId);
    }

    /** What identifies the user when it has no name: its account (phone); empty when unknown. */
    public String queryName(String userId) {
        return getUserPhone(userId);
    }

    /** Name of the staff member (a shop user); empty when unknown. */
    public String getStaffName(String staffId) {
        return getUserName(staffId);
    }

    /** Account (login phone) of the staff member; empty when unknown. */
    public String getStaffAccount(String staffId) {
        return getUserPhone(staffId);
    }

    @Override
    public void close() {
        if (database != null) {
            database = null;
            DatabaseHelper.getInstance(mContext).close();
        }
    }
}
