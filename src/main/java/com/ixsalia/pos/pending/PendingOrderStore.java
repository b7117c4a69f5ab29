package com.ixsalia.pos.pending;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.DbTableModel;

/**
 * Looks up who held an order: the user stored with the held order's t_order rows.
 */
public class PendingOrderStore extends DbTableModel {

    public PendingOrderStore(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_order");
        setPrimaryKey(idField);
    }

    /**
     * The user id stored with the held order, or null when the order is not stored.
     */
    public String queryUserIdByOrderNo(String orderNo) {
        if (orderNo == null) {
            return null;
        }
        Cursor cursor = getDatabase().rawQuery(
                "SELECT nUserID FROM t_order WHERE sOrderNo = ? AND nUserID IS NOT NULL ORDER BY _id LIMIT 1",
                new String[]{orderNo});
        try {
            return cursor.moveToFirst() ? String.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The terminal (user) that held the order, or null when none is stored.
     */
    public String getTerminalByOrderNo(String orderNo) {
        return queryUserIdByOrderNo(orderNo);
    }
}
