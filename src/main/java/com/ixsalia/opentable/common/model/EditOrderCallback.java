/*
 * Handles the server reply to an edit-order request. On success the controller's tableOrderManager
 * replaces orderDetail with updatedDetail and extraDetail, and the listener receives the stored
 * modify entry with true. On failure it receives null and false. Afterwards the request registered
 * under 2007 is removed unless the failure carries the default error code.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.NetworkRequestTask;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.ResponseHandler;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.HashMap;

class EditOrderCallback implements ResponseHandler {
    final OrderTableController orderTableController;
    final HashMap logTag;

    final PendingFullOrderDetail orderDetail;
    final PendingFullOrderDetail updatedDetail;
    final PendingFullOrderDetail extraDetail;
    final DetailChangeListener editCallback;
    final PendingFullOrderDetail.OrderModifyEntry headerCallback;
    final long requestCode;

    EditOrderCallback(OrderTableController orderTableController, HashMap logTag, PendingFullOrderDetail orderDetail, PendingFullOrderDetail updatedDetail, PendingFullOrderDetail extraDetail, DetailChangeListener editCallback, PendingFullOrderDetail.OrderModifyEntry headerCallback, long requestCode) {
        this.orderTableController = orderTableController;
        this.logTag = logTag;
        this.orderDetail = orderDetail;
        this.updatedDetail = updatedDetail;
        this.extraDetail = extraDetail;
        this.editCallback = editCallback;
        this.headerCallback = headerCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void handleResponse(NetworkResponse response) {
        OpenTableUtils.log(logTag.toString(), response.success ? "编辑订单成功" : "编辑订单失败");

        if (response.success) {
            // The replacement runs before the listener call, so a listener that reads the manager
            // sees the edited detail.
            orderTableController.tableOrderManager.replaceOrderDetail(orderDetail, updatedDetail, extraDetail);
            editCallback.onDetailChanged(headerCallback, true);
        } else {
            editCallback.onDetailChanged(null, false);
        }

        // A failure with the default error code leaves the request registered. Every other outcome
        // unregisters it.
        if (response.success || response.errorCode != NetworkRequestTask.defaultErrorCode) {
            OpenTableUtils.unregisterRequest(requestCode, 2007);
        }
    }
}
