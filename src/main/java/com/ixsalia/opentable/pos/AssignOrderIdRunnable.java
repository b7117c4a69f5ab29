/*
 * Applies an assigned id to a pending order. For an existing table it first resets the table state
 * to 0. It then parses the id into the order header's sequence number and reports the order to the
 * presenter's callback. Finally it marks the presenter's timer finished and hides the waiting
 * dialog.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.util.StringUtils;

class AssignOrderIdRunnable implements Runnable {
    final AssignOrderIdCallback assignOrderIdCallback;
    final boolean isNewTable;
    final String id;

    AssignOrderIdRunnable(AssignOrderIdCallback assignOrderIdCallback, boolean isNewTable, String id) {
        this.assignOrderIdCallback = assignOrderIdCallback;
        this.isNewTable = isNewTable;
        this.id = id;
    }

    @Override
    public void run() {
        if(!isNewTable) {
            assignOrderIdCallback.table.setState(0);
        }
        assignOrderIdCallback.orderDetail.header.sequenceNo = StringUtils.parseInt(id);
        // The trailing false sets this path apart from the timeout path in CreateOrderRunnable,
        // which passes true.
        assignOrderIdCallback.presenter.callback.createOrderDetailAfter(assignOrderIdCallback.orderDetail, assignOrderIdCallback.table, isNewTable, false);
        assignOrderIdCallback.presenter.timer.setFinished(true);
        assignOrderIdCallback.presenter.hideWaitingDialog();
    }
}
