package com.ixsalia.tableorder.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.models.DbTableModel;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Local role and permission store. Roles live in t_role, the windows (functions) a role may use in
 * t_window_access (nRoleID, nWindowID), and a user's role in t_user.nUserRole. The boss role
 * "150001" may use every window.
 */
public class AuthStore extends DbTableModel {

    /**
     * Role id of the shop owner.
     */
    public static final String BOSS_ROLE = "150001";
    /**
     * Window ids of the functions checked through this store.
     */
    public static final int WINDOW_DELIVERY_REPORT = 90001;
    public static final int WINDOW_DISCOUNT = 90002;
    public static final int WINDOW_SALE_RETURN = 90003;
    public static final int WINDOW_PRICE_EDIT = 90004;
    public static final int WINDOW_MEMBER = 90005;
    public static final int WINDOW_MEMBER_PRICE = 90006;
    public static final int WINDOW_MEMBER_CARD = 90007;
    public static final int WINDOW_PRODUCT = 90008;
    public static final int WINDOW_MEAL_SET = 90009;
    public static final int WINDOW_REPRINT = 90010;
    public static final int WINDOW_SYNC = 90011;

    public AuthStore(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_role");
        setPrimaryKey(idField);
    }

    private String currentUserId() {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(mContext);
        String userId = manager.getUserId();
        manager.close();
        return userId;
    }

    private boolean isBossUser(String userId) {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(mContext);
        String currentUser = manager.getUserId();
        String role = manager.getUserRole();
        manager.close();
        if (userId != null && userId.equals(currentUser) && BOSS_ROLE.equals(role)) {
            return true;
        }
        return BOSS_ROLE.equals(queryUserRole(userId));
    }

    /**
     * The role id of a user from t_user, or null when the user is unknown.
     */
    private String queryUserRole(String userId) {
        if (userId == null) {
            return null;
        }
        Cursor cursor = getDatabase().rawQuery(
                "SELECT nUserRole FROM t_user WHERE _id = ? OR nUserID = ? LIMIT 1",
                new String[]{userId, userId});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return String.valueOf(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Comma-separated window ids the user's role may use; for the boss every checked window. Null
     * when the user has no role.
     */
    public String getUserPermissions(String userId) {
        if (isBossUser(userId)) {
            StringBuilder all = new StringBuilder();
            for (int id : new int[]{WINDOW_DELIVERY_REPORT, WINDOW_DISCOUNT, WINDOW_SALE_RETURN, WINDOW_PRICE_EDIT,
                    WINDOW_MEMBER, WINDOW_MEMBER_PRICE, WINDOW_MEMBER_CARD, WINDOW_PRODUCT, WINDOW_MEAL_SET, WINDOW_REPRINT, WINDOW_SYNC}) {
                if (all.length() > 0) {
                    all.append(',');
                }
                all.append(id);
            }
            return all.toString();
        }
        String role = queryUserRole(userId);
        if (role == null) {
            return null;
        }
        Cursor cursor = getDatabase().rawQuery(
                "SELECT nWindowID FROM t_window_access WHERE nRoleID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag = 0)",
                new String[]{role});
        StringBuilder result = new StringBuilder();
        try {
            while (cursor.moveToNext()) {
                if (result.length() > 0) {
                    result.append(',');
                }
                result.append(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return result.toString();
    }

    /**
     * Whether the logged-in user may use the window (function) with this id.
     */
    public boolean hasPermission(int windowId) {
        String permissions = getUserPermissions(currentUserId());
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }
        for (String id : permissions.split(",")) {
            if (id.trim().equals(String.valueOf(windowId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Member rights of the logged-in user: [0] members, [1] member price, [2] member card.
     */
    public Boolean[] getMemberAuthorities() {
        return new Boolean[]{
                hasPermission(WINDOW_MEMBER),
                hasPermission(WINDOW_MEMBER_PRICE),
                hasPermission(WINDOW_MEMBER_CARD)
        };
    }

    /**
     * Cart rights of the logged-in user: [0] discount, [1] price edit, [2] sale return.
     */
    public Boolean[] queryPermissions() {
        return new Boolean[]{
                hasPermission(WINDOW_DISCOUNT),
                hasPermission(WINDOW_PRICE_EDIT),
                hasPermission(WINDOW_SALE_RETURN)
        };
    }

    /**
     * Product rights of the logged-in user: [0] products, [1] meal sets.
     */
    public boolean[] getFeatureSwitches() {
        return new boolean[]{
                hasPermission(WINDOW_PRODUCT),
                hasPermission(WINDOW_MEAL_SET)
        };
    }

    /**
     * Whether an active role of the current shop already has this name.
     */
    public boolean nameExists(String roleName) {
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id FROM t_role WHERE sRoleName = ? AND nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag = 0) LIMIT 1",
                new String[]{roleName, getShopId()});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Marks the role and its window rights deleted and due for upload; true when the role existed.
     */
    public boolean deleteRole(long roleId) {
        SQLiteDatabase db = getDatabase();
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("nDeletionFlag", 1);
        values.put("nUpdateFlag", 0);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", now);
        db.beginTransaction();
        try {
            int rows = db.update("t_role", values, "_id = ?", new String[]{String.valueOf(roleId)});
            db.update("t_window_access", values, "nRoleID = ?", new String[]{String.valueOf(roleId)});
            db.setTransactionSuccessful();
            return rows > 0;
        } finally {
            db.endTransaction();
        }
    }

    /** The shop's roles that are not deleted, as {id, name}, in the order they were made. */
    public java.util.ArrayList<String[]> listRoles() {
        java.util.ArrayList<String[]> roles = new java.util.ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id, sRoleName FROM t_role WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag = 0) ORDER BY _id",
                new String[]{getShopId()});
        try {
            while (cursor.moveToNext()) {
                roles.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        return roles;
    }

    /** The window ids that the role may use. */
    public java.util.HashSet<Integer> getRoleWindows(String roleId) {
        java.util.HashSet<Integer> windows = new java.util.HashSet<>();
        Cursor cursor = getDatabase().rawQuery(
                "SELECT nWindowID FROM t_window_access WHERE nRoleID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag = 0)",
                new String[]{roleId});
        try {
            while (cursor.moveToNext()) {
                windows.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return windows;
    }

    /**
     * Creates the role (roleId null) or renames it, and replaces its window rights; its id, or null
     * when nothing was written. Rows are marked due for upload.
     */
    public String saveRole(String roleId, String name, java.util.List<Integer> windows) {
        SQLiteDatabase db = getDatabase();
        long now = System.currentTimeMillis();
        ContentValues role = new ContentValues();
        role.put("sRoleName", name);
        role.put("nShopID", getShopId());
        role.put("sIsActive", "Y");
        role.put("nDeletionFlag", 0);
        role.put("nUpdateFlag", 0);
        role.put("nIsUpdated", 0);
        role.put("nOperationTime", now);
        db.beginTransaction();
        try {
            long id;
            if (roleId == null) {
                id = db.insert("t_role", null, role);
            } else {
                id = db.update("t_role", role, "_id = ?", new String[]{roleId}) > 0 ? Long.parseLong(roleId) : -1;
            }
            if (id < 0) {
                return null;
            }
            // Rights dropped are marked deleted, so that the upload takes them off the server too.
            ContentValues dropped = new ContentValues();
            dropped.put("nDeletionFlag", 1);
            dropped.put("nIsUpdated", 0);
            dropped.put("nOperationTime", now);
            db.update("t_window_access", dropped, "nRoleID = ?", new String[]{String.valueOf(id)});
            for (int window : windows) {
                ContentValues access = new ContentValues();
                access.put("nRoleID", id);
                access.put("nWindowID", window);
                access.put("nShopID", getShopId());
                access.put("sIsActive", "Y");
                access.put("nDeletionFlag", 0);
                access.put("nUpdateFlag", 0);
                access.put("nOperationTime", now);
                db.insert("t_window_access", null, access);
            }
            db.setTransactionSuccessful();
            return String.valueOf(id);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts (or replaces, by _id) one row whose columns are the record's keys.
     */
    public boolean saveRecord(JSONObject record, String table) {
        ContentValues values = new ContentValues();
        Iterator<String> keys = record.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = record.get(key);
                if (value == JSONObject.NULL) {
                    values.putNull(key);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(key, ((Number) value).longValue());
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof JSONArray || value instanceof JSONObject) {
                    values.put(key, value.toString());
                } else {
                    values.put(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        try {
            return getDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
