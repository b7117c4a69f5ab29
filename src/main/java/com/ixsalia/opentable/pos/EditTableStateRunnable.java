/*
 * Main-thread step of a table-state edit. It reports the result and the captured table data to the
 * presenter's callback, then marks the presenter's timer finished and dismisses the waiting
 * dialog.
 */
package com.ixsalia.opentable.pos;

class EditTableStateRunnable implements Runnable {
    final EditTableStateCallback editTableStateCallback;
    final boolean success;

    EditTableStateRunnable(EditTableStateCallback editTableStateCallback, boolean success) {
        this.editTableStateCallback = editTableStateCallback;
        this.success = success;
    }

    @Override
    public void run() {
        // The trailing false is fixed on this path.
        editTableStateCallback.presenter.callback.editOpenTableStateAfter(
                success,
                editTableStateCallback.tableId,
                editTableStateCallback.areaEntity,
                editTableStateCallback.table,
                false);
        editTableStateCallback.presenter.timer.setFinished(true);
        editTableStateCallback.presenter.hideWaitingDialog();
    }
}
