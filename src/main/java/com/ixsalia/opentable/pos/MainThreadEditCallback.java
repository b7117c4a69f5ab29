/*
 * Timeout listener that holds the presenter, the table and the pending order detail; when the
 * timer fires, it posts an EditOrderDetailRunnable built from itself to the main thread through
 * ThreadUtil.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.TimeoutTimer;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;

class MainThreadEditCallback implements TimeoutTimer.TimeoutListener {
    final TableOrderPresenter presenter;
    final PendingFullOrderDetail orderDetail;
    final TableEntity tableEntity;

    MainThreadEditCallback(TableOrderPresenter presenter,
                                  TableEntity tableEntity,
                                  PendingFullOrderDetail orderDetail) {
        this.presenter = presenter;
        this.tableEntity = tableEntity;
        this.orderDetail = orderDetail;
    }

    @Override
    public void onTimeout() {
        // The runnable receives this object, not separate values, so it reaches the three fields
        // set in the constructor.
        ThreadUtil.runInMainThread(new EditOrderDetailRunnable(this));
    }
}
