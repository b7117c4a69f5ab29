package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.dialog.ConfirmDialog;

/** Confirming the delete prompt deletes the role and reports it to the listener. */
class DeleteHintListener implements ConfirmDialog.ConfirmDialogListener {
    final AuthNameDialog dialog;

    DeleteHintListener(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        String name = dialog.nameInput.getText().toString().trim();
        dialog.listener.onDelete(dialog.delete(), dialog.roleId, name);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
