/*
 * Wraps a table-creation callback so every result is logged before it is passed on: onResult
 * writes one entry with the table ID, the requested table number, the returned number and the
 * order number, then forwards both values unchanged.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

class CreateTableLogger implements TableOperationCallback {
    final TableOrderManager manager;
    final TableEntity table;
    final PendingFullOrderDetail orderDetail;
    final TableOperationCallback callback;

    CreateTableLogger(TableOrderManager m, TableEntity t, PendingFullOrderDetail o, TableOperationCallback callback) {
        manager = m;
        table = t;
        orderDetail = o;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result, String number) throws TableOperationException {
        OpenTableUtils.log("请求创建桌号,桌号ID+" + table.getID() + "，编号" + orderDetail.header.tableNumber + "，返回的编号" + number + "订单号" + orderDetail.header.orderNo,
                (result ? "创建成功" : "创建失败"));
        // Forwarding comes after logging, so the entry is written even when the wrapped callback
        // throws.
        callback.onResult(result, number);
    }
}
