/*
 * Carries a table and its held order detail into a settlement callback that clears the held order
 * record on success before reporting to the listener.
 */
package com.ixsalia.opentable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.data.PendingOrderModel;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.main.OrderSettlementTask;
import com.ixsalia.util.StringUtils;

import org.json.JSONException;

/**
 * Callback for an order settlement. On a non-empty result it passes the table's
 * order number to PendingOrderModel, then notifies the table order listener.
 */
class OrderPrintCallback implements OrderSettlementTask.OrderCallback {
    final TableOrderHelper.TableOrderListener callback;
    final TableEntity table;
    final PendingFullOrderDetail pendingOrderDetail;
    final TableOrderHelper outer;

    OrderPrintCallback(TableOrderHelper outer,
                       TableOrderHelper.TableOrderListener callback,
                       TableEntity table,
                       PendingFullOrderDetail pendingOrderDetail) {
        this.outer = outer;
        this.callback = callback;
        this.table = table;
        this.pendingOrderDetail = pendingOrderDetail;
    }

    @Override
    public void onOrderSettled(String orderId) throws JSONException {
        // Every exception, including a JSONException or one thrown by the listener, is printed and
        // swallowed, so nothing escapes this method.
        try {
            // Without a listener nothing runs, not even removal of the pending order.
            if (callback != null) {
                boolean bSuccess = !StringUtils.isNull(orderId);
                if (bSuccess) {
                    PendingOrderModel pending = new PendingOrderModel(RootApplication.getApplication());
                    // The record key is the table's order number as a string; a null table or
                    // number entity throws here, and the catch then skips both listener calls.
                    pending.removeOrder("" + table.getNumberEntity().getOrderNo());
                    pending.close();
                }

                // Both listener calls happen on failure too: onResult first, then onOrderFinished
                // with the same table and detail.
                callback.onResult(bSuccess);
                callback.onOrderFinished(table, pendingOrderDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
