/*
 * Receives the outcome of an order-id assignment. It passes the outcome to an
 * AssignOrderIdRunnable along with the presenter, table and pending order captured here, and the
 * runnable does the follow-up work.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;

class AssignOrderIdCallback implements TableOperationCallback {
    final TableOrderPresenter presenter;
    final TableEntity table;
    final PendingFullOrderDetail orderDetail;

    AssignOrderIdCallback(TableOrderPresenter presenter, TableEntity table, PendingFullOrderDetail orderDetail) {
        this.presenter = presenter;
        this.table = table;
        this.orderDetail = orderDetail;
    }

    @Override
    public void onResult(final boolean isNewTable, final String id) throws TableOperationException {
        // The work goes through ThreadUtil.runInMainThread instead of running here, and the
        // runnable reads the three fields back through this callback.
        ThreadUtil.runInMainThread(new AssignOrderIdRunnable(this, isNewTable, id));
    }
}
