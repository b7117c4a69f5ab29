package com.ixsalia.opentable.action;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 对话框回调适配器
 */
class DialogCallbackAdapter implements ConfirmDialog.ConfirmDialogListener {
    final AreaDialog2 this$0;

    DialogCallbackAdapter(AreaDialog2 areaDialog2) {
        this.this$0 = areaDialog2;
    }

    /**
     * Closing the confirm dialog takes no action.
     */
    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onDismiss() {
    }

    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onConfirm() {
        this.this$0.onConfirm();
    }

    /**
     * Cancel only dismisses the confirm dialog; the owning dialog stays open.
     */
    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onCancel() {
        this.this$0.confirmDialog.cancel();
    }
}
