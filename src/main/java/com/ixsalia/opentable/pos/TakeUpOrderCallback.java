package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.OrderDetailListener;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.ToastUtil;

/**
 * The order of a table chosen from the table grid's menu, handed to the screen on the main thread
 * with the table (settle: the menu's checkout).
 */
class TakeUpOrderCallback implements OrderDetailListener {
    final TableOrderPresenter presenter;
    final TableEntity table;
    final boolean settle;

    TakeUpOrderCallback(TableOrderPresenter presenter, TableEntity table, boolean settle) {
        this.presenter = presenter;
        this.table = table;
        this.settle = settle;
    }

    @Override
    public void onOrderDetailLoaded(PendingFullOrderDetail orderDetail, String apiName, int result) {
        ThreadUtil.runInMainThread(() -> {
            // -2: no open order, as OrderDetailRunnable tells it.
            if (result == -2) {
                ToastUtil.show(R.string.server_feedback_null);
            }
            presenter.callback.tableOrderTakenUp(table, orderDetail, settle);
            presenter.hideWaitingDialog();
            presenter.timer.setFinished(true);
        });
    }
}
