package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.CloudPrintEntity;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shop's partner (member) settings kept in t_string, the table of named values that is
 * synced with the server:
 * <ul>
 * <li>member types, field type 26: _id is shop id + "26" + the three-digit level, sFieldName the
 * type name, nSpareField1 the level, fSpareField1 the amount spent that upgrades a member to the
 * type and fSpareField2 the type's discount;</li>
 * <li>staff privilege configs, one row per user: sFieldName the user id, sFieldValue the JSON of
 * the PrivilegeConfig;</li>
 * <li>the shop's partner switches (member online mode, partner types on):
 * sFieldName the switch, sFieldValue "1" or "0";</li>
 * <li>cloud printers: _id the printer id, sFieldName its name, sFieldValue its serial number,
 * nSpareField1 the copies printed at the front, nSpareField2 its type, nSpareField3 its paper
 * size, sIsActive whether it may print.</li>
 * </ul>
 * Every write marks the row for upload (nIsUpdated 0, new nOperationTime).
 */
public class BPartnerTypeModel extends ConnectionController {

    public static final int FIELD_TYPE_PARTNER_TYPE = 26;
    public static final int FIELD_TYPE_PRIVILEGE = 88;
    public static final int FIELD_TYPE_PARTNER_SETTING = 89;
    public static final int FIELD_TYPE_CLOUD_PRINTER = 90;

    public static final String SETTING_VIP_ONLINE = "vip_online";
    public static final String SETTING_PARTNER_TYPE_ENABLED = "partner_type_enabled";

    public BPartnerTypeModel(Context context) {
        super(context);
        setFieldType(FIELD_TYPE_PARTNER_TYPE);
    }

    // ---------------------------------------------------------------- member types

    /**
     * Active member types of the shop, lowest level first.
     */
    public ArrayList<ProductItem> getTypeList() {
        ArrayList<ProductItem> result = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id, nSpareField1, fSpareField1, fSpareField2, sFieldName FROM t_string"
                        + " WHERE nFieldType = ? AND nShopID = ? AND sIsActive = 'Y' ORDER BY nSpareField1, _id",
                new String[]{String.valueOf(FIELD_TYPE_PARTNER_TYPE), getShopId()});
        try {
            while (cursor.moveToNext()) {
                result.add(readType(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The active member type with this id, or null.
     */
    public ProductItem getById(long id) {
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id, nSpareField1, fSpareField1, fSpareField2, sFieldName FROM t_string"
                        + " WHERE _id = ? AND nFieldType = ? AND sIsActive = 'Y'",
                new String[]{String.valueOf(id), String.valueOf(FIELD_TYPE_PARTNER_TYPE)});
        try {
            if (cursor.moveToFirst()) {
                return readType(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    private static ProductItem readType(Cursor cursor) {
        return new ProductItem(cursor.getLong(0), cursor.getInt(1), cursor.getDouble(2),
                cursor.getDouble(3), cursor.getString(4));
    }

    /**
     * The stored row of a member type, column by column with its table under sTableName, as the
     * online sync sends it; empty when there is no such row.
     */
    public ArrayList<HashMap<String, Object>> buildSyncData(String typeId) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(
                "SELECT * FROM t_string WHERE _id = ? AND nFieldType = ?",
                new String[]{typeId, String.valueOf(FIELD_TYPE_PARTNER_TYPE)});
        try {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                            break;
                    }
                }
                row.put("sTableName", "t_string");
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    // ---------------------------------------------------------------- switches

    /** Members are kept on the server (online) rather than only on this POS. */
    public boolean setVipOnline(boolean online) {
        return saveValue(FIELD_TYPE_PARTNER_SETTING, SETTING_VIP_ONLINE, online ? "1" : "0");
    }

    /** Member types are switched on for the shop. */
    public boolean setPartnerTypeEnabled(boolean enabled) {
        return saveValue(FIELD_TYPE_PARTNER_SETTING, SETTING_PARTNER_TYPE_ENABLED, enabled ? "1" : "0");
    }

    /**
     * The user accepted the service agreement on this device. It is kept in the app's preferences,
     * not in t_string, which the login screen empties each time it opens. The model is closed
     * afterwards.
     */
    public boolean markAgreed() {
        close();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(mContext);
        preferences.setAgreed(true);
        preferences.close();
        return true;
    }

    /** The service agreement was accepted on this device (markAgreed). The model is closed afterwards. */
    public boolean isAgreed() {
        close();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(mContext);
        boolean agreed = preferences.isAgreed();
        preferences.close();
        return agreed;
    }

    // ---------------------------------------------------------------- staff privileges

    /**
     * The stored privilege JSON of a user, or null when none is stored.
     */
    public String loadPrivilege(String userId) {
        return loadValue(FIELD_TYPE_PRIVILEGE, userId);
    }

    public String getPrivilegeConfig(String userId) {
        return loadPrivilege(userId);
    }

    /**
     * Stores the privilege JSON of a user, replacing an earlier one.
     */
    public boolean savePrivilege(String userId, String json) {
        return saveValue(FIELD_TYPE_PRIVILEGE, userId, json);
    }

    public boolean insertPrivilege(String userId, String json) {
        return savePrivilege(userId, json);
    }

    public boolean savePrivilegeConfig(String userId, String json) {
        return savePrivilege(userId, json);
    }

    // ---------------------------------------------------------------- cloud printers

    /**
     * The cloud printer with this id, or null.
     */
    public CloudPrintEntity getCloudPrinter(long id) {
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id, sFieldName, sFieldValue, nSpareField1, nSpareField2, nSpareField3, sIsActive FROM t_string"
                        + " WHERE _id = ? AND nFieldType = ?",
                new String[]{String.valueOf(id), String.valueOf(FIELD_TYPE_CLOUD_PRINTER)});
        try {
            if (cursor.moveToFirst()) {
                return readCloudPrinter(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * The shop's cloud printers that are not deleted, in id order.
     */
    public ArrayList<CloudPrintEntity> getCloudPrinters() {
        ArrayList<CloudPrintEntity> result = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id, sFieldName, sFieldValue, nSpareField1, nSpareField2, nSpareField3, sIsActive FROM t_string"
                        + " WHERE nFieldType = ? AND nShopID = ? AND ifnull(nDeletionFlag, 0) = 0 ORDER BY _id",
                new String[]{String.valueOf(FIELD_TYPE_CLOUD_PRINTER), getShopId()});
        try {
            while (cursor.moveToNext()) {
                result.add(readCloudPrinter(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static CloudPrintEntity readCloudPrinter(Cursor cursor) {
        String name = cursor.getString(1);
        String sn = cursor.getString(2);
        return new CloudPrintEntity(cursor.getLong(0), name == null ? "" : name, sn == null ? "" : sn,
                cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), "Y".equals(cursor.getString(6)));
    }

    // ---------------------------------------------------------------- named values

    private String loadValue(int fieldType, String name) {
        Cursor cursor = getDatabase().rawQuery(
                "SELECT sFieldValue FROM t_string WHERE nFieldType = ? AND nShopID = ? AND sFieldName = ? AND sIsActive = 'Y'"
                        + " ORDER BY nOperationTime DESC",
                new String[]{String.valueOf(fieldType), getShopId(), name});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    private long findValueId(int fieldType, String name) {
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id FROM t_string WHERE nFieldType = ? AND nShopID = ? AND sFieldName = ?",
                new String[]{String.valueOf(fieldType), getShopId(), name});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        return -1;
    }

    /**
     * Updates the row of this name, or creates it.
     */
    private boolean saveValue(int fieldType, String name, String value) {
        long now = System.currentTimeMillis();
        long id = findValueId(fieldType, name);
        putValue("sFieldValue", value);
        putValue("sIsActive", "Y");
        putValue("nOperationTime", now);
        putValue("nIsUpdated", 0);
        if (id >= 0) {
            prepareUpdateById(id);
            return update();
        }
        putValue("_id", now);
        putValue("nFieldType", fieldType);
        putValue("sFieldName", name);
        putValue("nShopID", getShopId());
        putValue("nUserID", getUserId());
        putValue("nDateTime", now);
        putValue("nUpdateFlag", 0);
        putValue("nDeletionFlag", 0);
        return create();
    }
}
