/*
 * Main-thread half of an order-detail edit: it passes the refresh flag, table, changed entry and
 * full order detail to the presenter's callback, then marks the presenter's timer finished and
 * hides the waiting dialog.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

class OrderEditRunnable implements Runnable {
    final OrderEditCallback orderEditCallback;
    final PendingFullOrderDetail.OrderModifyEntry detailItem;
    final boolean needRefresh;

    OrderEditRunnable(OrderEditCallback orderEditCallback, boolean needRefresh,
                             PendingFullOrderDetail.OrderModifyEntry detailItem) {
        this.orderEditCallback = orderEditCallback;
        this.needRefresh = needRefresh;
        this.detailItem = detailItem;
    }

    @Override
    public void run() {
        orderEditCallback.presenter.callback.editOrderDetailAfter(needRefresh,
                orderEditCallback.tableEntity, detailItem, orderEditCallback.orderDetail, false);

        // This runs only after the callback returns, so the waiting dialog covers the whole
        // update.
        orderEditCallback.presenter.timer.setFinished(true);
        orderEditCallback.presenter.hideWaitingDialog();
    }
}
