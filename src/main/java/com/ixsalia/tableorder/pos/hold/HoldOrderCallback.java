/*
 * Relays ProductListAdapter events to the hold-order dialog: a confirmed modification opens an
 * OrderModifyDialog over the dialog's activity, and each reported total is stored in the dialog's
 * orderTotal.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.modify.OrderModifyDialog;

class HoldOrderCallback implements ProductListAdapter.OrderChangeListener {
    final HoldOrderDialog dialog;

    HoldOrderCallback(HoldOrderDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onModifyConfirmed(PendingFullOrderDetail.OrderModifyEntry entry, PendingFullOrderDetail.OrderHeader header) {
        new OrderModifyDialog(dialog.mActivity).show(entry, header);
    }

    @Override
    public void onTotalChanged(double total) {
        // The value ProductListAdapter.calcTotalQuantity reports here is a summed product
        // quantity, not an amount of money.
        dialog.orderTotal = total;
    }
}
