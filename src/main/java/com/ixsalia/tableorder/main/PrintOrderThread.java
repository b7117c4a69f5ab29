package com.ixsalia.tableorder.main;

import android.content.Context;

import app.privilege.Order;

import com.ixsalia.mobileopentable.orderprint.OrderPrinter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.Date;

/**
 * Prints the receipt of a settled order on the receipt printers. The held order behind it, when
 * given, supplies the lines as they were ordered (meal sets, table, people); otherwise the lines
 * come from the order's goods. The payments of the order are added in both cases.
 */
public class PrintOrderThread extends Thread {
    private final Context context;
    private final Order order;
    private final PendingFullOrderDetail pendingDetail;

    public PrintOrderThread(Context context, Order order) {
        this(context, order, null);
    }

    public PrintOrderThread(Context context, Order order, PendingFullOrderDetail pendingDetail) {
        super("PrintOrderThread");
        this.context = context;
        this.order = order;
        this.pendingDetail = pendingDetail;
    }

    /**
     * The receipt lists the lines of order types 2, 3 and 7 only: a sale not held (0) or held as
     * take-out (1) is printed as type 2, as a sale's own lines are below.
     */
    static PendingFullOrderDetail withLines(PendingFullOrderDetail detail) {
        if (detail.header.orderType != 3 && detail.header.orderType != 7) {
            detail.header.orderType = 2;
        }
        return detail;
    }

    @Override
    public void run() {
        if (order == null || !order.isPrintable) {
            return;
        }
        try {
            PendingFullOrderDetail detail;
            if (pendingDetail != null) {
                detail = withLines(new PendingFullOrderDetail(pendingDetail));
            } else {
                detail = PendingFullOrderDetail.createPendingOrder(order.goodsList, 2); // the receipt lists the lines of types 2, 3 and 7
            }
            detail.header.orderNo = order.orderNo;
            detail.header.operationTime = new Date();
            PendingFullOrderDetail.addPayToOrder(detail, order);
            OrderPrinter.printPendingOrder(detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
