/*
 * Timeout listener for order creation that holds the presenter, table and pending order. When the
 * timer expires it runs CreateOrderRunnable through ThreadUtil.runInMainThread.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.TimeoutTimer;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;

class CreateOrderCallback implements TimeoutTimer.TimeoutListener {
    final TableOrderPresenter presenter;
    final TableEntity table;
    final PendingFullOrderDetail orderDetail;

    CreateOrderCallback(TableOrderPresenter presenter, TableEntity table, PendingFullOrderDetail orderDetail) {
        this.presenter = presenter;
        this.table = table;
        this.orderDetail = orderDetail;
    }

    @Override
    public void onTimeout() {
        ThreadUtil.runInMainThread(new CreateOrderRunnable(this));
    }
}
