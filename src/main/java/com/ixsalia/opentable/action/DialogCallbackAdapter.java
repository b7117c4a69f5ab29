/*
 * Adapts confirm-dialog events to an AreaEditDialog: confirm calls the dialog's onConfirm, cancel
 * cancels the dialog's confirmDialog field, and dismiss does nothing.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 对话框回调适配器
 */
class DialogCallbackAdapter implements ConfirmDialog.ConfirmDialogListener {
    final AreaEditDialog dialog;

    DialogCallbackAdapter(AreaEditDialog areaEditDialog) {
        this.dialog = areaEditDialog;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        this.dialog.onConfirm();
    }

    @Override
    public void onCancel() {
        this.dialog.confirmDialog.cancel();
    }
}
