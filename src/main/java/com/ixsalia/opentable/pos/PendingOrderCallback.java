/*
 * Receives every pending order together with a table and a flag saying whether that table needs
 * updating. It hands all three to an EmptyTableRunnable on the main thread. The class does no
 * processing of its own; it only switches threads.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.FullOrderListener;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;

import java.util.ArrayList;

/**
 * 处理所有订单信息
 */
class PendingOrderCallback implements FullOrderListener {
    final TableOrderPresenter presenter;

    PendingOrderCallback(TableOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFullOrderReady(ArrayList<PendingFullOrderDetail> allPendingOrders, TableEntity tableEntity, boolean needUpdateTable) {
        ThreadUtil.runInMainThread(new EmptyTableRunnable(this, tableEntity, allPendingOrders, needUpdateTable));
    }
}
