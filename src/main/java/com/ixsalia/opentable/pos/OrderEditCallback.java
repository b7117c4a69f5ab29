/*
 * Receives order-detail change notifications and moves their handling to the main thread: each
 * change is wrapped with its refresh flag in an OrderEditRunnable, which reads the presenter,
 * table and order detail held here.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;

class OrderEditCallback implements DetailChangeListener {
    final TableOrderPresenter presenter;
    final PendingFullOrderDetail orderDetail;
    final TableEntity tableEntity;

    OrderEditCallback(TableOrderPresenter presenter, TableEntity tableEntity, PendingFullOrderDetail orderDetail) {
        this.presenter = presenter;
        this.tableEntity = tableEntity;
        this.orderDetail = orderDetail;
    }


    @Override
    public void onDetailChanged(PendingFullOrderDetail.OrderModifyEntry detailItem, boolean needRefresh) {
        // The flag comes before the entry here, matching the runnable's constructor.
        ThreadUtil.runInMainThread(new OrderEditRunnable(this, needRefresh, detailItem));
    }
}
