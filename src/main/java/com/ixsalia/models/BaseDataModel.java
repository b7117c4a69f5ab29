package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * DbTableModel bound to T_ACCOUNT; the base of AccountTable.
 * <p>
 * Accounts are the shop's custom ways of payment. A row is offered at settlement when its
 * nSpareField1 is 1 (the "book" list); deleting a row marks it inactive (sIsActive 'N'). Every
 * write bumps the row's update flags so the next sync sends it.
 */
public class BaseDataModel extends DbTableModel {

    public BaseDataModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ACCOUNT");
        setPrimaryKey(idField);
    }

    /**
     * Adds the account id of the current shop, named name, settling as pay type accountId and
     * offered at settlement. False (with getErrorMessage) when the insert fails.
     */
    public boolean updateRecord(long id, int accountId, String name) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nShopID", getShopId());
        values.put("nAccountID", accountId);
        values.put("sAccountName", name);
        values.put("nDateTime", now);
        values.put("nUserID", getUserId());
        values.put("nUpdateFlag", 1);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", now);
        values.put("sPlatform", "Android");
        values.put("nWarehouseID", getShopId());
        values.put("sIsActive", "Y");
        values.put("nSpareField1", 1);
        try {
            return getDatabase().insertOrThrow(getTableName(), null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            setErrorMessage(e.getMessage());
            return false;
        }
    }

    /**
     * Marks the account inactive; true when a row of the current shop was changed.
     */
    public boolean deleteById(long id) {
        return execUpdate("sIsActive='N'", new Object[0], id);
    }

    /**
     * Renames the account; true when a row of the current shop was changed.
     */
    public boolean updateName(long id, String name) {
        return execUpdate("sAccountName=?", new Object[]{name}, id);
    }

    /**
     * Sets whether the account is offered at settlement (nSpareField1, 1 or 0).
     */
    public boolean updateFlag(long id, int flag) {
        return execUpdate("nSpareField1=?", new Object[]{flag}, id);
    }

    /**
     * The account row with this id in the current shop (all columns); the caller closes it.
     */
    public Cursor queryById(String id) {
        return getDatabase().rawQuery("select * from " + getTableName() + " where _id=? and nShopID=?",
                new String[]{id, getShopId()});
    }

    /**
     * The active accounts of the current shop, oldest first; the caller closes it.
     */
    public Cursor getList() {
        return getDatabase().rawQuery("select * from " + getTableName()
                + " where nShopID=? and sIsActive='Y' order by _id", new String[]{getShopId()});
    }

    /**
     * The active accounts of the current shop offered at settlement, oldest first.
     */
    public Cursor getBookList() {
        return getDatabase().rawQuery("select * from " + getTableName()
                + " where nShopID=? and sIsActive='Y' and nSpareField1=1 order by _id", new String[]{getShopId()});
    }

    /**
     * Runs "update ... set assignments" on row id of the current shop with the update flags
     * bumped; true when a row changed.
     */
    private boolean execUpdate(String assignments, Object[] args, long id) {
        Object[] bind = new Object[args.length + 2];
        System.arraycopy(args, 0, bind, 0, args.length);
        bind[args.length] = id;
        bind[args.length + 1] = getShopId();
        try {
            getDatabase().execSQL("update " + getTableName() + " set " + assignments + "," + getUpdateFlagSql()
                    + " where _id=? and nShopID=?", bind);
            Cursor cursor = getDatabase().rawQuery("select changes()", null);
            try {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setErrorMessage(e.getMessage());
            return false;
        }
    }
}
