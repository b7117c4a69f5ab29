package com.ixsalia.tableorder.cashflow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.DbTableModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.entity.CashFlowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's income and expense records (table t_cashflow). Each method sets the message that
 * getResultMessage gives.
 */
public class CashFlowDao extends DbTableModel {
    static final String TABLE = "t_cashflow";
    private String resultMessage;

    public CashFlowDao(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName(TABLE);
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /** The amount is stored as typed; the column's numeric affinity turns it into a number. */
    public boolean insertCashFlow(long id, String amount, long typeID, long subTypeID, String subTypeName, long time, String remark) {
        ContentValues values = new ContentValues();
        values.put(idField, id);
        values.put("nShopID", getShopId());
        values.put("fAmount", amount);
        values.put("nDateTime", time);
        boolean ok = save(values, typeID, subTypeID, subTypeName, remark, true);
        resultMessage = mContext.getString(ok ? R.string.ui_201406_stream_create_suc : R.string.ui_201406_stream_create_fail);
        return ok;
    }

    public boolean updateCashFlow(long id, double amount, long typeID, long subTypeID, String subTypeName, long time, String remark) {
        ContentValues values = new ContentValues();
        values.put(idField, id);
        values.put("fAmount", amount);
        values.put("nOperationTime", time);
        boolean ok = save(values, typeID, subTypeID, subTypeName, remark, false);
        resultMessage = mContext.getString(ok ? R.string.ui_201406_stream_cost_update_suc : R.string.ui_201406_stream_cost_update_fail);
        return ok;
    }

    private boolean save(ContentValues values, long typeID, long subTypeID, String subTypeName, String remark, boolean insert) {
        values.put("nTypeID", typeID);
        values.put("nSubTypeID", subTypeID);
        values.put("sSubTypeName", subTypeName);
        values.put("sRemark", remark);
        if (insert) {
            return getDatabase().insert(TABLE, null, values) != -1;
        }
        return getDatabase().update(TABLE, values, idField + "=?", new String[]{values.getAsString(idField)}) > 0;
    }

    public boolean delete(String id) {
        boolean ok = getDatabase().delete(TABLE, idField + "=?", new String[]{id}) > 0;
        resultMessage = mContext.getString(ok ? R.string.ui_201406_stream_delete_suc : R.string.ui_201406_stream_delete_fail);
        return ok;
    }

    public CashFlowEntity getCashFlow(long id) {
        List<CashFlowEntity> list = query(idField + "=?", new String[]{String.valueOf(id)});
        close();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The shop's records, newest first; a type or sub-type of 0 takes all.
     */
    public List<CashFlowEntity> getCashFlowList(long typeID, long subTypeID) {
        StringBuilder where = new StringBuilder("nShopID=?");
        List<String> args = new ArrayList<>();
        args.add(getShopId());
        if (typeID != 0) {
            where.append(" and nTypeID=?");
            args.add(String.valueOf(typeID));
        }
        if (subTypeID != 0) {
            where.append(" and nSubTypeID=?");
            args.add(String.valueOf(subTypeID));
        }
        return query(where.toString(), args.toArray(new String[0]));
    }

    private List<CashFlowEntity> query(String where, String[] args) {
        List<CashFlowEntity> list = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select " + idField + ",nTypeID,nSubTypeID,sSubTypeName,fAmount,nDateTime,sRemark from "
                + TABLE + " where " + where + " order by nDateTime desc", args);
        while (cursor.moveToNext()) {
            list.add(new CashFlowEntity(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                    cursor.getDouble(4), cursor.getLong(5), cursor.getString(6)));
        }
        cursor.close();
        return list;
    }

    /**
     * Sends one record to the online sync service; operation 1 creates, 2 updates, 3 deletes.
     */
    public static class CashFlowSyncTask extends CashFlowTypeDao.SyncTask {
        public CashFlowSyncTask(long id, int operation) {
            super(TABLE, id, operation);
        }
    }
}
