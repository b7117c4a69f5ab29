package com.ixsalia.pos.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.models.ProductOrderModel;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.pos.pending.PendingSerialHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * 本机（主收银）上的挂单：电话外卖订单保存为 t_order 中的有效行，与桌台挂单相同（见 PendingOrderModel），
 * 修改时比较前后两次的商品，把差额作为一次修改记录追加。
 */
public class PendingOrderRepository extends PendingOrderModel {

    private final Context context;

    public PendingOrderRepository(Context context) {
        super(context);
        this.context = context;
    }

    /** The serial number of a new held order of orderType in period ("today" or all). */
    public String generateSerialCode(String orderType, String period, Date createTime) {
        PendingSerialHelper helper = new PendingSerialHelper(context);
        try {
            return helper.generateSerial(orderType, period, createTime);
        } finally {
            helper.close();
        }
    }

    /**
     * Stores the order as its t_order rows, replacing the rows of the same order number.
     *
     * @param operationTime the time of this save (the order's create time when it has none)
     */
    public boolean saveOrder(PendingFullOrderDetail detail, long operationTime) {
        detail.header.operationTime = new Date(operationTime);
        if (detail.header.createTime == null) {
            detail.header.createTime = new Date(operationTime);
        }
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            if (detail.header.orderNo != null) {
                db.delete("t_order", "sOrderNo = ?", new String[]{detail.header.orderNo});
            }
            for (ProductOrderModel.OrderTable row : detail.toOrderTableRows()) {
                if (db.insert("t_order", null, row.toContentValues()) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** The held order with this order number, or null. */
    public PendingFullOrderDetail queryCartProducts(String orderNo) {
        return getFullOrderDetail(orderNo);
    }

    /**
     * The change from before to after: each product whose quantity differs, with the difference as
     * its quantity (negative for what was taken off).
     */
    public PendingFullOrderDetail.OrderModifyEntry compareOrders(PendingFullOrderDetail before, PendingFullOrderDetail after) {
        PendingFullOrderDetail.OrderModifyEntry change = new PendingFullOrderDetail.OrderModifyEntry();
        ArrayList<PendingFullOrderDetail.OrderProduct> old = before.merge().products;
        ArrayList<PendingFullOrderDetail.OrderProduct> now = after.merge().products;
        for (PendingFullOrderDetail.OrderProduct product : now) {
            double qty = product.qty;
            for (PendingFullOrderDetail.OrderProduct previous : old) {
                if (PendingFullOrderDetail.isSameProduct(previous, product)) {
                    qty -= previous.qty;
                }
            }
            addChange(change, product, qty);
        }
        for (PendingFullOrderDetail.OrderProduct previous : old) {
            boolean kept = false;
            for (PendingFullOrderDetail.OrderProduct product : now) {
                kept |= PendingFullOrderDetail.isSameProduct(previous, product);
            }
            if (!kept) {
                addChange(change, previous, -previous.qty);
            }
        }
        return change;
    }

    private static void addChange(PendingFullOrderDetail.OrderModifyEntry change, PendingFullOrderDetail.OrderProduct product, double qty) {
        if (Math.abs(qty) > 0.000001) {
            PendingFullOrderDetail.OrderProduct changed = new PendingFullOrderDetail.OrderProduct(product);
            changed.qty = qty;
            change.products.add(changed);
        }
    }

    /** Stamps the change with the time it is made (sent to the host with the order). */
    public void completeModifyEntity(PendingFullOrderDetail.OrderModifyEntry change, PendingFullOrderDetail order) {
        prepareModifyEntity(change);
    }

    /** Stamps the change with the time it is made. */
    public void prepareModifyEntity(PendingFullOrderDetail.OrderModifyEntry change) {
        change.modifyTime = new Date();
    }

    /** Moves the held order to another table number (and take-out state, 1 for take-out). */
    public boolean updateTableNumber(String orderNo, String tableNumber, long delivery) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("sSpareField5", tableNumber);
        values.put("nSpareField4", delivery);
        return getDatabase().update("t_order", values, "sOrderNo = ?", new String[]{orderNo}) > 0;
    }

    /** Adds the change to the stored order of header's order number, under header. */
    public boolean saveModification(PendingFullOrderDetail.OrderModifyEntry change, PendingFullOrderDetail.OrderHeader header) {
        PendingFullOrderDetail stored = getFullOrderDetail(header.orderNo);
        if (stored == null) {
            return false;
        }
        stored.header = header;
        stored.modifyEntries.add(change);
        return saveOrder(stored, change.modifyTime.getTime());
    }
}
