package com.ixsalia.pos.pending;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.Flags;
import com.ixsalia.models.DbTableModel;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.auth.AuthStore;

/**
 * Settlement data of the cash register: a staff member's settlement rights, takings per pay type
 * and the held (pending) order behind a settled order.
 */
public class PosDataModel extends DbTableModel {

    public PosDataModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_accountdoc");
        setPrimaryKey(idField);
    }

    /**
     * Settlement rights of a staff member, from the windows his role may use: synced (cloud sync),
     * printed (re-print receipts) and deleted (delete / return sales). locked is passed through.
     */
    public Flags queryUserFlags(String userId, String shopId, boolean locked) {
        Flags flags = new Flags();
        AuthStore authStore = new AuthStore(mContext);
        String permissions = authStore.getUserPermissions(userId);
        authStore.close();
        if (permissions != null) {
            for (String id : permissions.split(",")) {
                String windowId = id.trim();
                if (String.valueOf(AuthStore.WINDOW_SYNC).equals(windowId)) {
                    flags.setSynced(true);
                } else if (String.valueOf(AuthStore.WINDOW_REPRINT).equals(windowId)) {
                    flags.setPrinted(true);
                } else if (String.valueOf(AuthStore.WINDOW_SALE_RETURN).equals(windowId)) {
                    flags.setDeleted(true);
                }
            }
        }
        flags.setLocked(locked);
        return flags;
    }

    /**
     * Sum of the active account entries of a shop booked to one pay type (account), for one
     * transaction type and money direction ("1" = in). orderType and industry narrow the entries
     * by their text when given.
     */
    public double sumAmount(String orderType, String direction, String shopId, String industry, long payTypeId) {
        StringBuilder sql = new StringBuilder(
                "SELECT SUM(fAccountAmount) FROM t_accountdoc WHERE nShopID = ? AND nAccountID = ? AND nMoneyDirection = ?"
                        + " AND (nDeletionFlag IS NULL OR nDeletionFlag = 0)");
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        args.add(shopId);
        args.add(String.valueOf(payTypeId));
        args.add(direction);
        if (orderType != null && orderType.length() > 0) {
            sql.append(" AND nAccountTransacType = ?");
            args.add(orderType);
        }
        if (industry != null && industry.length() > 0) {
            sql.append(" AND sText LIKE ?");
            args.add("%" + industry + "%");
        }
        Cursor cursor = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getDouble(0);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * The held order with this order number, or null when there is none.
     */
    public PendingFullOrderDetail getPendingOrder(String orderNo) {
        PendingOrderModel model = new PendingOrderModel(mContext);
        try {
            return model.getPendingOrderDetail(orderNo);
        } finally {
            model.close();
        }
    }
}
