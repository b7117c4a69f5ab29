/*
 * Receives a loaded pending-order detail and moves its handling to the main thread through
 * OrderDetailRunnable.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.OrderDetailListener;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;

class OrderDetailCallback implements OrderDetailListener {
    final TableOrderPresenter presenter;
    /**
     * Outside order-tool mode, true routes the detail to getNewOrderDetailByTableIDAfter and false
     * routes it to getOrderDetailByTableIDAfter.
     */
    final boolean useNewDetail;

    OrderDetailCallback(TableOrderPresenter presenter, boolean useNewDetail) {
        this.presenter = presenter;
        this.useNewDetail = useNewDetail;
    }
    @Override
    public void onOrderDetailLoaded(PendingFullOrderDetail orderDetail, String apiName, int result) {
        // apiName goes into the runnable's message slot, so the presenter callbacks receive it as
        // their second argument.
        ThreadUtil.runInMainThread(new OrderDetailRunnable(this, result, orderDetail, apiName));
    }
}
