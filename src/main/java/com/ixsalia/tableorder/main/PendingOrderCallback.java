/*
 * Forwards the hold table dialog's results to the activity: a create request opens a pending
 * order, and cancelling switches prices to member prices.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.pos.hold.HoldTableDialog;

class PendingOrderCallback implements HoldTableDialog.Callback {
    final TableOrderActivity activity;

    PendingOrderCallback(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateOrder(String table, boolean eatIn, String takeOutOrderId) {
        activity.createPendingOrder(table, eatIn, takeOutOrderId);
    }

    @Override
    public void onCancel() {
        activity.changePriceToMemberPrice();
    }
}
