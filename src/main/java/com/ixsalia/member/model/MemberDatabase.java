package com.ixsalia.member.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.ixsalia.models.DbTableModel;

/**
 * The shop's recharge bonus rules ("recharge X, get Y"), rows of t_string of field type
 * FIELD_TYPE_RECHARGE_RULE: _id the rule's id, fSpareField1 the recharge amount, fSpareField2
 * the bonus. A deleted rule keeps its row with sIsActive 'N'. Every write marks the row for upload.
 */
public class MemberDatabase extends DbTableModel {
    public static final int FIELD_TYPE_RECHARGE_RULE = 27;

    public MemberDatabase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_string");
        setPrimaryKey(idField);
    }

    /** Adds a rule under id; true when an active rule of the same recharge amount exists (nothing is added). */
    public boolean insertRechargeRule(String rechargeAmount, String giveAmount, String id) {
        if (ruleExists(rechargeAmount, "")) {
            return true;
        }
        long now = System.currentTimeMillis();
        ContentValues values = ruleValues(rechargeAmount, giveAmount, now);
        values.put("_id", id);
        values.put("nFieldType", FIELD_TYPE_RECHARGE_RULE);
        values.put("nShopID", getShopId());
        values.put("nUserID", getUserId());
        values.put("nDateTime", now);
        values.put("nUpdateFlag", 0);
        values.put("nDeletionFlag", 0);
        getDatabase().insert(getTableName(), null, values);
        return false;
    }

    /**
     * Changes the rule id; true when another active rule has the new recharge amount (nothing is
     * changed). displayAmount is the rule's recharge amount as it was shown before the edit.
     */
    public boolean updateRechargeRule(String id, String rechargeAmount, String giveAmount, String displayAmount) {
        if (ruleExists(rechargeAmount, id)) {
            return true;
        }
        getDatabase().update(getTableName(), ruleValues(rechargeAmount, giveAmount, System.currentTimeMillis()),
                "_id=? and nFieldType=?", new String[]{id, String.valueOf(FIELD_TYPE_RECHARGE_RULE)});
        return false;
    }

    /** Marks the rule id deleted; true when a rule was deleted. */
    public boolean deleteRechargeRule(String id) {
        ContentValues values = new ContentValues();
        values.put("sIsActive", "N");
        values.put("nDeletionFlag", 1);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", System.currentTimeMillis());
        return getDatabase().update(getTableName(), values, "_id=? and nFieldType=?",
                new String[]{id, String.valueOf(FIELD_TYPE_RECHARGE_RULE)}) > 0;
    }

    /**
     * One page of the active rules, lowest recharge amount first, read into memory: columns
     * nShopID, recharge amount, bonus, id.
     */
    public Cursor queryRechargePrivileges(int page, int size) {
        String[] columns = {"nShopID", "fSpareField1", "fSpareField2", "_id"};
        MatrixCursor rows = new MatrixCursor(columns);
        try (Cursor c = getDatabase().rawQuery("select nShopID, fSpareField1, fSpareField2, _id from t_string"
                        + " where nFieldType=? and nShopID=? and sIsActive='Y' order by fSpareField1 limit ? offset ?",
                new String[]{String.valueOf(FIELD_TYPE_RECHARGE_RULE), getShopId(), String.valueOf(size),
                        String.valueOf(Math.max(page, 0) * size)})) {
            while (c.moveToNext()) {
                rows.addRow(new Object[]{c.getLong(0), c.getDouble(1), c.getDouble(2), c.getString(3)});
            }
        }
        return rows;
    }

    /** The stored row of the rule id, column by column with its table under sTableName, as the online sync sends it. */
    public java.util.ArrayList<java.util.HashMap<String, Object>> buildSyncData(String id) {
        java.util.ArrayList<java.util.HashMap<String, Object>> rows = new java.util.ArrayList<>();
        try (Cursor c = getDatabase().rawQuery("select * from t_string where _id=? and nFieldType=?",
                new String[]{id, String.valueOf(FIELD_TYPE_RECHARGE_RULE)})) {
            while (c.moveToNext()) {
                java.util.HashMap<String, Object> row = new java.util.HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if (c.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                        row.put(c.getColumnName(i), c.getLong(i));
                    } else if (c.getType(i) == Cursor.FIELD_TYPE_FLOAT) {
                        row.put(c.getColumnName(i), c.getDouble(i));
                    } else if (c.getType(i) != Cursor.FIELD_TYPE_NULL) {
                        row.put(c.getColumnName(i), c.getString(i));
                    }
                }
                row.put("sTableName", "t_string");
                rows.add(row);
            }
        }
        return rows;
    }

    private boolean ruleExists(String rechargeAmount, String exceptId) {
        try (Cursor c = getDatabase().rawQuery("select _id from t_string where nFieldType=? and nShopID=?"
                        + " and sIsActive='Y' and fSpareField1=? and _id<>?",
                new String[]{String.valueOf(FIELD_TYPE_RECHARGE_RULE), getShopId(),
                        String.valueOf(Double.parseDouble(rechargeAmount)), exceptId})) {
            return c.moveToFirst();
        }
    }

    private static ContentValues ruleValues(String rechargeAmount, String giveAmount, long now) {
        ContentValues values = new ContentValues();
        values.put("fSpareField1", Double.parseDouble(rechargeAmount));
        values.put("fSpareField2", Double.parseDouble(giveAmount));
        values.put("sIsActive", "Y");
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", now);
        return values;
    }
}
