/*
 * Handles the server reply to a create-order request for one table. On success it records the
 * order through the controller's tableOrderManager, fills the table's current number entity from
 * the order detail parsed from the reply (or from the locally built detail when parsing yields
 * null), and saves the table through ConfirmHelper. It then unregisters the request, except on
 * failures carrying the default error code. Finally the callback receives the outcome and a table
 * number as a string.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.NetworkRequestTask;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.ResponseHandler;
import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.HashMap;

class CreateOrderCallback implements ResponseHandler {
    final OrderTableController orderTableController;
    final HashMap logTag;

    final PendingFullOrderDetail orderDetail;
    final TableEntity table;
    final long tableId;
    final long requestCode;
    final TableOperationCallback callback;

    CreateOrderCallback(OrderTableController orderTableController, HashMap logTag, PendingFullOrderDetail orderDetail, TableEntity table, long tableId, long requestCode, TableOperationCallback callback) {
        this.orderTableController = orderTableController;
        this.logTag = logTag;
        this.orderDetail = orderDetail;
        this.table = table;
        this.tableId = tableId;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void handleResponse(NetworkResponse response) throws TableOperationException {
        OpenTableUtils.log(logTag.toString(), response.success ? "创建订单成功：" : "创建订单失败");

        // Starts as the requested table number, so a failed call or an unparsable reply still
        // hands the callback the locally requested number.
        long maxTableNumber = orderDetail.header.tableNumber;
        if (response.success) {
            // The manager gets a new TableEntity built from table, while the table field itself is
            // what gets modified and saved below.
            TableEntity confirmedTable = new TableEntity(table);
            orderTableController.tableOrderManager.createOrder(confirmedTable, orderDetail, tableId, null);

            PendingFullOrderDetail orderDetailInResponse = OpenTableUtils.parseOrderDetail(response.message);
            if (orderDetailInResponse != null) {
                maxTableNumber = orderDetailInResponse.header.tableNumber;
            }

            // When the requested number has no matching entity, the order type becomes 2 and the
            // current entity is appended only if the list is empty. Otherwise just the existing
            // current entity is refreshed. Both paths set table ID, number, order number and state
            // 2.
            if (OpenTableUtils.findNumberEntity(table.getNumberEntities(), orderDetail.header.tableNumber) == null) {
                table.setOrderType(2);
                table.getNumberEntity().setTableID(table.getID());
                // Narrowing long to int.
                table.getNumberEntity().setTableNumber((int) maxTableNumber);
                table.getNumberEntity().setOrderNo(orderDetailInResponse != null ? orderDetailInResponse.header.orderNo : orderDetail.header.orderNo);
                table.getNumberEntity().setTableState(2);
                if (table.getNumberEntities().size() == 0) {
                    table.getNumberEntities().add(table.getNumberEntity());
                }
            } else {
                table.getNumberEntity().setTableID(table.getID());
                table.getNumberEntity().setTableNumber((int) maxTableNumber);
                table.getNumberEntity().setOrderNo(orderDetailInResponse != null ? orderDetailInResponse.header.orderNo : orderDetail.header.orderNo);
                table.getNumberEntity().setTableState(2);
            }

            ConfirmHelper.save(table);
        }

        // Only a failure whose errorCode equals the default keeps the request registered under
        // 2002. Success or any other error code removes it.
        if (response.success || response.errorCode != NetworkRequestTask.defaultErrorCode) {
            OpenTableUtils.unregisterRequest(requestCode, 2002);
        }

        // For example, if the request used 5 and the reply parses to 7, the callback gets "7". On
        // failure it gets "5".
        callback.onResult(response.success, "" + maxTableNumber);
    }
}
