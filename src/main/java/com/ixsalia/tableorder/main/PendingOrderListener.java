package com.ixsalia.tableorder.main;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

class PendingOrderListener implements OrderActionListener2 {
    final TableOrderActivity tableOrderActivity;

    PendingOrderListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onClose() {
        // Only a pending settlement drops the edited order and empties the cart on close.
        if (tableOrderActivity.isPendingSettlement) {
            tableOrderActivity.editingPendingOrder = null;
            tableOrderActivity.selectedAdapter.clearItems();
        }
    }

    @Override
    public void deleteOrder() {
    }

    @Override
    public void onOrderSaved(PendingFullOrderDetail orderDetail, boolean isComplete) {
        // A saved order always loads under order type 86003; the type is set only when it differs.
        if (!"86003".equals(tableOrderActivity.selectedAdapter.getOrderTypeId())) {
            tableOrderActivity.setOrderTypeID("86003");
        }
        tableOrderActivity.loadPendingOrder(orderDetail, isComplete, null);
    }
}
