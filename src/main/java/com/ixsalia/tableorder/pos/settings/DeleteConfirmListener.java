/*
 * Handles the delete confirmation prompt: confirming runs the dialog's delete and passes the
 * result to any callback, while cancelling only closes the prompt.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final PayTypeDialog dialog;

    DeleteConfirmListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        boolean ret = dialog.delete();
        // The confirmation prompt is closed whether or not the deletion succeeded.
        dialog.deleteDialog.cancel();
        if (dialog.callback != null) {
            dialog.callback.onDeleted(ret, dialog.id, dialog.tvName.getText().toString());
        }
    }

    @Override
    public void onCancel() {
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onDismiss() {

    }
}
