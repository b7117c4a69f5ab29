/*
 * Handles hold-order events for the table order activity. Closing during pending settlement drops
 * the order being edited and empties the selected list. A saved order first forces order type
 * 86003. It is then loaded through the phone-order presenter when it carries a customer id, and
 * straight into the activity otherwise.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

import pos.pending.presenter.PhoneOrderPresenterImpl;

class PendingOrderListener implements HoldOrderListener {
    final TableOrderActivity tableOrderActivity;

    PendingOrderListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onClose() {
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
        // The type is set only when it differs, so an order already of this type is not switched
        // again before loading.
        if (!"86003".equals(tableOrderActivity.selectedAdapter.getOrderTypeId())) {
            tableOrderActivity.setOrderTypeID("86003");
        }
        // A phone order (held with its customer's id) comes back with its customer, as the phone-order
        // presenter loads it for editing (PhoneOrderView.queryCustomerVipEntityAndOrderDataByIDAfter).
        if (orderDetail != null && orderDetail.header.vipId != 0) {
            new PhoneOrderPresenterImpl(tableOrderActivity, tableOrderActivity)
                    .queryCustomerVipEntityAndOrderDataByID("" + orderDetail.header.vipId, orderDetail.header.orderNo);
            return;
        }
        tableOrderActivity.loadPendingOrder(orderDetail, isComplete, null);
    }
}
