/*
 * Order callback that prints a pending-order ticket: it copies the incoming order, merges it,
 * wraps the merged result in a new detail, then sets that copy's drawer name before printing.
 */
package com.ixsalia.mealorder.settlement;

import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.mobileopentable.orderprint.OrderPrinter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.StringUtils;

class OrderSubmitCallback implements OrderModel.OrderCallback {
    final SettlementActivity activity;

    OrderSubmitCallback(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderReady(PendingFullOrderDetail fullOrderDetail, PendingFullOrderDetail.OrderHeader orderHeader, PendingFullOrderDetail.OrderModifyEntry orderModifyEntry, boolean printOrderDetail) {
        PendingFullOrderDetail tempOrder = new PendingFullOrderDetail(new PendingFullOrderDetail(fullOrderDetail).merge());
        // The name comes from resolveName, given the header's drawerID parsed as a long and its
        // stored drawerName; it is written to the printed copy's header, not to fullOrderDetail's.
        String drawerName = SettlementActivity.resolveName(StringUtils.parseLong(fullOrderDetail.header.drawerID), fullOrderDetail.header.drawerName);
        tempOrder.header.drawerName = drawerName;
        OrderPrinter.printPendingOrder(tempOrder);
    }
}
