/*
 * Listens for the order-count broadcast, then writes the dialog's saved search keyword back into
 * its search field and reloads the dialog's orders.
 */
package com.ixsalia.tableorder.pos.hold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderCountReceiver extends BroadcastReceiver {
    final HoldOrderDialog dialog;

    OrderCountReceiver(HoldOrderDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is the receiver of equals, so an intent with a null action fails the test
        // instead of throwing; any other action is ignored.
        if ("pos_activity_change_data_takeorderscount".equals(intent.getAction())) {
            dialog.content.search.setText(dialog.searchKeyword);
            dialog.reloadOrders();
        }
    }
}
