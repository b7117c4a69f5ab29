/*
 * Handles the loaded table list on the calling thread; unlike the area query, it does not switch
 * to the main thread. A null list becomes empty, then queryTableListAfter runs, the timer is
 * marked finished and the waiting dialog is hidden.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

/**
 * 查询桌台
 */
class QueryTableCallback implements TableListCallback {
    final TableOrderPresenter presenter;

    QueryTableCallback(TableOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTableListLoaded(ArrayList<TableEntity> tableList) {
        if (tableList == null) {
            tableList = new ArrayList<>();
        }
        presenter.callback.queryTableListAfter(tableList);
        presenter.timer.setFinished(true);
        presenter.hideWaitingDialog();
    }
}
