/*
 * Listener for the delete confirmation owned by the product edit dialog: confirm runs the delete
 * and then closes the confirmation, cancel only closes it, and dismiss does nothing.
 */
package com.ixsalia.tableorder.product;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductEditDialog editDialog;

    DeleteConfirmListener(ProductEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onConfirm() {
        editDialog.delete();
        editDialog.confirmDialog.cancel();
    }

    @Override
    public void onCancel() {
        editDialog.confirmDialog.cancel();
    }

    @Override
    public void onDismiss() {
    }
}
