/*
 * Finishes an empty-table step on the presenter: it hands the table and its detail list to the
 * presenter's callback, then marks the presenter's timer finished and hides the waiting dialog.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

class EmptyTableRunnable implements Runnable {
    final PendingOrderCallback pendingOrderCallback;
    final TableEntity tableEntity;
    final ArrayList detailList;
    final boolean needRefresh;

    EmptyTableRunnable(PendingOrderCallback pendingOrderCallback, TableEntity tableEntity, ArrayList detailList, boolean needRefresh) {
        this.pendingOrderCallback = pendingOrderCallback;
        this.tableEntity = tableEntity;
        this.detailList = detailList;
        this.needRefresh = needRefresh;
    }

    @Override
    public void run() {
        // The callback runs before the timer and dialog are touched, so the waiting dialog stays
        // up until the result has been delivered.
        pendingOrderCallback.presenter.callback.emptyTableDetailAfter(tableEntity, detailList, needRefresh, false);

        pendingOrderCallback.presenter.timer.setFinished(true);
        pendingOrderCallback.presenter.hideWaitingDialog();
    }
}
