/*
 * Main-thread step of a table move. It reports the outcome, the listener held by the
 * TableChangeCallback, both tables and the move time to moveTableAfter, then marks the presenter's
 * timer finished and hides the waiting dialog.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;

class MoveTableRunnable implements Runnable {
    final TableChangeCallback tableChangeCallback;
    final boolean success;
    final TableEntity fromTable;
    final TableEntity toTable;
    final long moveTime;

    MoveTableRunnable(TableChangeCallback tableChangeCallback, boolean success, TableEntity fromTable, TableEntity toTable, long moveTime) {
        this.tableChangeCallback = tableChangeCallback;

        this.success = success;
        this.fromTable = fromTable;
        this.toTable = toTable;
        this.moveTime = moveTime;
    }

    @Override
    public void run() {
        // The trailing false is fixed here, as in the table-state runnable.
        tableChangeCallback.presenter.callback.moveTableAfter(
                success,
                tableChangeCallback.listener,
                fromTable,
                toTable,
                moveTime,
                false);
        tableChangeCallback.presenter.timer.setFinished(true);
        tableChangeCallback.presenter.hideWaitingDialog();
    }
}
