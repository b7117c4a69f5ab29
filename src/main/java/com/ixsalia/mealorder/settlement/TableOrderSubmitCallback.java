/*
 * Order callback that prints a full receipt. When the activity has a table order, it first copies
 * that table's cost remark, people count, drawer name and create time into the incoming order, and
 * adds a table-cost line when the table timer is on. It then builds a receipt from a merged copy
 * and prints it.
 */
package com.ixsalia.mealorder.settlement;

import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.mobileopentable.orderprint.OrderPrinter;
import com.ixsalia.mobileopentable.orderprint.ReceiptContentBuilder;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.StringUtils;

class TableOrderSubmitCallback implements OrderModel.OrderCallback {

    final SettlementActivity activity;

    TableOrderSubmitCallback(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderReady(PendingFullOrderDetail fullOrderDetail, PendingFullOrderDetail.OrderHeader orderHeader, PendingFullOrderDetail.OrderModifyEntry orderModifyEntry, boolean printOrderDetail) {
        ReceiptContentBuilder builder = ReceiptContentBuilder.getInstance(activity.getApplication());
        // 如果存在桌台，将桌台信息添加到订单中
        if (activity.tableOrderEntity != null) {
            // These writes change fullOrderDetail itself, not a copy, so the caller's object keeps
            // the table fields afterwards.
            fullOrderDetail.header.tableCostRemark = activity.tableOrderEntity.header.tableCostRemark;
            fullOrderDetail.header.realPeople = activity.tableOrderEntity.header.realPeople;
            // 判断计时
            if (activity.tableOrderEntity.isOpenTimer()) {
                // 当存在计时时，添加计时费用
                fullOrderDetail.baseProducts.add(new PendingFullOrderDetail.OrderProduct(1.0, activity.getString(R.string.tv_table_cost), activity.tableOrderEntity.getTableTimeCostCalculationAmount(), 600001L));
            }
            // The drawer name is resolved from the table order's drawerID, parsed as a long, and
            // its drawerName, not from the incoming order's own header.
            String drawerName = SettlementActivity.resolveName(StringUtils.parseLong(activity.tableOrderEntity.header.drawerID), activity.tableOrderEntity.header.drawerName);
            fullOrderDetail.header.drawerName = drawerName;
            fullOrderDetail.header.createTime = activity.tableOrderEntity.header.createTime;
        }
        // The timer line is added before merging, so it is part of the merged copy. It has
        // quantity 1.0, the table-cost label, the computed time cost and product ID 600001. The
        // receipt is built with the flag true.
        OrderPrinter.printContents(builder.buildReceipt(new PendingFullOrderDetail(new PendingFullOrderDetail(fullOrderDetail).merge()), true));
    }
}
