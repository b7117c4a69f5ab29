/*
 * Turns the cart into a held order once a delivery mode is chosen. It takes the customer stored on
 * the activity's label, builds the order from the cart under the current order's header, fills
 * customer, mode and type fields, adds a serial code, and passes the order and a copy of the cart
 * to the activity.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.Customer;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingSerialHelper;

import java.util.ArrayList;

class PendingOrderModeListener implements SelectedProductAdapter.DistributionModeListener {

    final TableOrderActivity activity;

    PendingOrderModeListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected(int mode) {
        // The label's tag must hold a Customer; its fields are read below without a null check.
        Customer customer = (Customer) activity.sale_return_lab.getTag();
        // The time is captured before any of the work below and is passed on as the operation
        // time.
        long operationTime = System.currentTimeMillis();
        // Called before the cart is copied, so the copy is taken after this change.
        activity.changeMemberPriceToPrice();
        // ArrayList.clone is shallow: the list is new, but the items are shared with the cart.
        ArrayList<CartItem> selectedProducts = (ArrayList<CartItem>) activity.selectedAdapter.getSelectedItems().clone();
        // The cart holds all of a recalled order's lines: they replace its held lines, under its header.
        final PendingFullOrderDetail pendingFullOrderDetail = TableOrderActivity.createPendingOrder(activity.selectedAdapter.getSelectedItems(), TableOrderActivity.headerOnly(activity.order));
        // A new order's number is the current time in milliseconds as text.
        if (pendingFullOrderDetail.header.orderNo == null) {
            pendingFullOrderDetail.header.orderNo = "" + System.currentTimeMillis();
        }
        // The customer's phone also serves as the pickup code.
        pendingFullOrderDetail.header.vipId = customer.ID;
        pendingFullOrderDetail.header.pickupCode = customer.phone;
        pendingFullOrderDetail.header.partnerName = customer.formatGreeting(customer, activity);
        pendingFullOrderDetail.header.externalOrderNo = customer.formatAddress(customer);
        pendingFullOrderDetail.header.delivery = mode;
        // Order type is always 1 here, whatever mode was chosen.
        pendingFullOrderDetail.header.orderType = 1;

        PendingSerialHelper pendingSerialHelper = new PendingSerialHelper(activity);
        // The serial code is derived from the header's creation time, and the helper is closed
        // right after.
        pendingFullOrderDetail.header.serialCode = pendingSerialHelper.generateSerial("1", "today", pendingFullOrderDetail.header.createTime);
        pendingSerialHelper.close();
        activity.newPendingOrder(pendingFullOrderDetail, selectedProducts, operationTime);
    }
}
