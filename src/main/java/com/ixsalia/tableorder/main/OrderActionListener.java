/*
 * Confirm-dialog listener that branches on the table state. Confirming with state 0 opens the
 * table, and any other state edits the order detail. Cancelling calls cancelResult when the state
 * is 0 or the number entity's table state is 0, and otherwise calls editOpenTableCancel. Dismissal
 * does nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class OrderActionListener implements ConfirmDialog.ConfirmDialogListener {
    final TableOrderActivity activity;

    OrderActionListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.posTableEntity.getState() == 0) {
            activity.openButtonClick();
        } else {
            activity.editOrderDetail();
        }

    }

    @Override
    public void onCancel() {
        if (activity.posTableEntity.getState() == 0 || activity.posTableEntity.getNumberEntity().getTableState() == 0) {
            activity.cancelResult();
        } else {
            activity.editOpenTableCancel();
        }
    }

    @Override
    public void onDismiss() {
    }
}
