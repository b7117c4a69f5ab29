/*
 * Relays the success flag of a table-state edit to the main thread by wrapping it in an
 * EditTableStateRunnable, together with the table id, area and table captured at construction.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 修改桌台状态
 */
class EditTableStateCallback implements CompletionCallback {
    final TableOrderPresenter presenter;
    /**
     * Read later by EditTableStateRunnable and passed unchanged to editOpenTableStateAfter.
     */
    final int tableId;
    final AreaEntity areaEntity;
    final TableEntity table;

    EditTableStateCallback(TableOrderPresenter presenter, int tableId, AreaEntity areaEntity, TableEntity table) {
        this.presenter = presenter;
        this.tableId = tableId;
        this.areaEntity = areaEntity;
        this.table = table;
    }

    @Override
    public void onComplete(boolean success) {
        ThreadUtil.runInMainThread(new EditTableStateRunnable(this, success));
    }
}
