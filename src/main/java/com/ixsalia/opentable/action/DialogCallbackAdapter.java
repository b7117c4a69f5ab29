package com.ixsalia.opentable.action;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 对话框回调适配器
 */
class DialogCallbackAdapter implements ConfirmDialog.ConfirmDialogListener {
    final AreaDialog2 dialog;

    DialogCallbackAdapter(AreaDialog2 areaDialog2) {
        this.dialog = areaDialog2;
    }

    /**
     * Closing the confirm dialog takes no action.
     */
    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onDismiss() {
    }

    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onConfirm() {
        this.dialog.onConfirm();
    }

    /**
     * Cancel only dismisses the confirm dialog; the owning dialog stays open.
     */
    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onCancel() {
        this.dialog.confirmDialog.cancel();
    }
}
