/*
 * Relays a table move to MoveTableRunnable through ThreadUtil.runInMainThread. It bundles the
 * move's arguments with the presenter and the area entity held as listener.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtil;

class TableChangeCallback implements TableMoveCallback {
    final TableOrderPresenter presenter;
    final AreaEntity listener;
    TableChangeCallback(TableOrderPresenter presenter, AreaEntity listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onTableMoved(boolean isChangeOfPeople, TableEntity oldTable, TableEntity newTable, long peopleNum) {
        // The people-change flag, both tables and the head count are passed to the runnable
        // unchanged, with this callback giving it access to the presenter and listener.
        ThreadUtil.runInMainThread(
                new MoveTableRunnable(this, isChangeOfPeople, oldTable, newTable, peopleNum)
        );
    }
}
