/*
 * Maps the choices of the quit-and-save prompt onto PrivilegeLimitActivity. Confirming saves,
 * cancelling closes the page without saving, and dismissing does nothing, so the page stays open.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * "是否退出并保存"提示对话框的选择监听器
 */
class CancelDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private final PrivilegeLimitActivity activity;

    CancelDialogListener(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
