/*
 * Delivers an order-detail query result on the main thread along one of two paths. In order-tool
 * mode it posts a sticky PendingOrderDetailHolder on the default EventBus, so subscribers that
 * register later still receive it. Otherwise it calls one of two presenter callbacks, chosen by
 * useNewDetail. Both paths then hide the waiting dialog and mark the timer finished.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.ordertool.PendingOrderDetailHolder;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

class OrderDetailRunnable implements Runnable {
    final OrderDetailCallback orderDetailCallback;
    final int result;
    final PendingFullOrderDetail detail;
    /**
     * Holds the apiName handed over by OrderDetailCallback.
     */
    final String message;

    OrderDetailRunnable(OrderDetailCallback orderDetailCallback, int result, PendingFullOrderDetail detail, String message) {
        this.orderDetailCallback = orderDetailCallback;
        this.result = result;
        this.detail = detail;
        this.message = message;
    }

    @Override
    public void run() {
        if (OpenTableUtils.isOrderToolMode()) {
            // A result of -2 shows the server-feedback-null toast, and the holder then carries
            // null, replacing any earlier sticky holder of this type.
            if (result == -2) {
                ToastUtil.show(R.string.server_feedback_null);
                // 没有查询到数据时发送空的订单详情
                EventBus.getDefault().postSticky(new PendingOrderDetailHolder(null));
            } else {
                EventBus.getDefault().postSticky(new PendingOrderDetailHolder(detail));
            }
        } else {
            // Here -2 only adds the toast; detail is still passed to the callback as received.
            if (result == -2) {
                ToastUtil.show(R.string.server_feedback_null);
            }
            if (orderDetailCallback.useNewDetail) {
                orderDetailCallback.presenter.callback.getNewOrderDetailByTableIDAfter(detail, message);
            } else {
                orderDetailCallback.presenter.callback.getOrderDetailByTableIDAfter(detail, message);
            }
        }
        orderDetailCallback.presenter.hideWaitingDialog();
        orderDetailCallback.presenter.timer.setFinished(true);
    }
}
