package com.ixsalia.opentable;

import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.ResponseHandler;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

/**
 * Passes a successful response together with the pending order data on to
 * TableOrderHelper, and tells the listener of a failed one.
 */
class PendingOrderResponseHandler implements ResponseHandler {
    /**
     * Holds the order state given at construction so that a later response is processed with
     * exactly these values.
     */
    final PendingFullOrderDetail pendingOrderDetail;
    final ArrayList productList;
    final long orderId;
    final int type;
    final double amount;
    final TableOrderHelper.TableOrderListener callback;
    final TableOrderHelper outer;

    PendingOrderResponseHandler(TableOrderHelper outer,
                                 PendingFullOrderDetail pendingOrderDetail,
                                 ArrayList productList,
                                 long orderId,
                                 int type,
                                 double amount,
                                 TableOrderHelper.TableOrderListener callback) {
        this.outer = outer;
        this.pendingOrderDetail = pendingOrderDetail;
        this.productList = productList;
        this.orderId = orderId;
        this.type = type;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void handleResponse(NetworkResponse response) throws TableOperationException {
        // An unsuccessful response is reported to the listener as a failed result.
        if (response.success) {
            outer.processPendingOrder(response, pendingOrderDetail, productList, orderId,
                    type, amount, callback);
        } else if (callback != null) {
            callback.onResult(false);
        }
    }
}
