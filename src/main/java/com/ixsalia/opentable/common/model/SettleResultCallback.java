/*
 * Handles a settle result for one order on a table: it logs the result and, on success, drops that
 * order's number entity, promotes another entity or clears the table, and saves the table before
 * passing the result on.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.Collections;

class SettleResultCallback implements CompletionCallback {
    final TableOrderManager manager;
    final TableEntity table;
    final PendingFullOrderDetail orderDetail;
    final CompletionCallback callback;

    SettleResultCallback(TableOrderManager m, TableEntity t, PendingFullOrderDetail o, CompletionCallback callback) {
        manager = m;
        table = t;
        orderDetail = o;
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean result) throws TableOperationException {
        // Logs the table's current number entity, read before any change below.
        OpenTableUtils.log("桌号ID+" + table.getID() + "，编号" + table.getNumberEntity().getTableNumber() + "订单号" + table.getNumberEntity().getOrderNo(),
                "结算" + (result ? "成功" : "失败"));
        if (result) {
            // The entity is looked up by the order's table number; when the removal returns false,
            // the table is cleared anyway.
            if (OpenTableUtils.removeNumberEntity(table.getNumberEntities(), orderDetail.header.tableNumber)) {
                if(table.getNumberEntities().size() == 0) {
                    table.emptyOrderInfo();
                } else {
                    // E.g. with entities A and B and A settled, B remains, sorts first, becomes
                    // current and gives the table its create time.
                    table.setState(2);
                    Collections.sort(table.getNumberEntities());
                    table.setNumberEntity(table.getNumberEntities().get(0));
                    table.setCreateTime(table.getNumberEntity().getCreateTime());
                }
            } else {
                table.emptyOrderInfo();
            }
            ConfirmHelper.updateTable(table);
        }
        callback.onComplete(result);
    }
}
