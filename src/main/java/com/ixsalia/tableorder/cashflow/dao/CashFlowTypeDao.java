package com.ixsalia.tableorder.cashflow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.DbTableModel;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cash-flow sub-types (table t_cashflow_type) under the fixed first-level types expense (300001)
 * and income (300002).
 */
public class CashFlowTypeDao extends DbTableModel {
    static final String TABLE = "t_cashflow_type";

    public CashFlowTypeDao(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName(TABLE);
    }

    /** The fixed first-level types: expense, then income. */
    public static List<CashFlowType> getTypeList() {
        Context context = RootApplication.getApplication();
        List<CashFlowType> list = new ArrayList<>();
        list.add(new CashFlowType(CashFlowType.EXPENSE, context.getString(R.string.cashflow_type_expense)));
        list.add(new CashFlowType(CashFlowType.INCOME, context.getString(R.string.cashflow_type_income)));
        return list;
    }

    public List<CashFlowSubType> getSubTypeList(String typeID) {
        List<CashFlowSubType> list = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select " + idField + ",sName,nTypeID from " + TABLE
                + " where nShopID=? and nTypeID=? order by " + idField, new String[]{getShopId(), typeID});
        while (cursor.moveToNext()) {
            list.add(new CashFlowSubType(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
        }
        cursor.close();
        return list;
    }

    public List<CashFlowSubType> getSubTypeList(long typeID) {
        return getSubTypeList(String.valueOf(typeID));
    }

    public boolean isNameExists(String name) {
        return isNameExistsForOther(name, 0);
    }

    /** Whether another sub-type of the shop (not id) has this name; sets the error message. */
    public boolean isNameExistsForOther(String name, long id) {
        Cursor cursor = getDatabase().rawQuery("select 1 from " + TABLE + " where nShopID=? and sName=? and " + idField + "<>?",
                new String[]{getShopId(), name, String.valueOf(id)});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (exists) {
            setErrorMessage(mContext.getString(R.string.cashflow_sub_type_name_exists));
        }
        return exists;
    }

    public boolean insertSubType(long id, String name, long typeID) {
        ContentValues values = new ContentValues();
        values.put(idField, id);
        values.put("nShopID", getShopId());
        values.put("sName", name);
        values.put("nTypeID", typeID);
        return check(getDatabase().insert(TABLE, null, values) != -1);
    }

    public boolean updateSubType(long id, String name, long typeID) {
        ContentValues values = new ContentValues();
        values.put("sName", name);
        values.put("nTypeID", typeID);
        return check(getDatabase().update(TABLE, values, idField + "=?", new String[]{String.valueOf(id)}) > 0);
    }

    public boolean delete(long id) {
        return check(getDatabase().delete(TABLE, idField + "=?", new String[]{String.valueOf(id)}) > 0);
    }

    private boolean check(boolean ok) {
        setErrorMessage(ok ? null : mContext.getString(R.string.cashflow_sub_type_save_failed));
        return ok;
    }

    /**
     * Sends one sub-type to the online sync service; operation 1 creates, 2 updates, 3 deletes.
     */
    public static class CashFlowSyncTask extends SyncTask {
        public CashFlowSyncTask(long id, int operation) {
            super(TABLE, id, operation);
        }
    }

    /** Sends one row of a cash-flow table; a failure is logged only. */
    static class SyncTask implements Runnable {
        private final String table;
        private final long id;
        private final int operation;

        SyncTask(String table, long id, int operation) {
            this.table = table;
            this.id = id;
            this.operation = operation;
        }

        @Override
        public void run() {
            try {
                Map<String, Object> row = new HashMap<>();
                row.put("sTableName", table);
                row.put(idField, id);
                if (operation != 3) {
                    CashFlowTypeDao dao = new CashFlowTypeDao(RootApplication.getApplication());
                    Cursor cursor = dao.getDatabase().rawQuery("select * from " + table + " where " + idField + "=?",
                            new String[]{String.valueOf(id)});
                    if (cursor.moveToFirst()) {
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                    }
                    cursor.close();
                    dao.close();
                }
                List<Map<String, Object>> records = new ArrayList<>();
                records.add(row);
                OnlineSyncClient.INSTANCE.sendAsLogin(records, operation);
            } catch (Exception e) {
                ToastUtil.println("cash flow sync failed: " + e.getMessage());
            }
        }
    }
}
