/*
 * On confirm, clears the hold dialog's selection and asks it to delete; cancel and dismiss do
 * nothing.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    private final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onConfirm() {
        // The selection is reset to no order and position -1 before delete() runs.
        deleteClickListener.dialog.selectedOrder = null;
        deleteClickListener.dialog.selectedPosition = -1;
        deleteClickListener.dialog.delete();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
