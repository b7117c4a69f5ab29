/*
 * Confirm-dialog listener that, on confirm only, passes its stored delete type to
 * deleteAllBusinessDataSubmit. Dismissing or cancelling the dialog leaves everything as it was.
 */
package com.ixsalia.tableorder.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteBusinessDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DateSettingActivity activity;
    final int deleteType;

    DeleteBusinessDialogListener(DateSettingActivity activity, int deleteType) {
        this.activity = activity;
        this.deleteType = deleteType;
    }

    @Override
    public void onConfirm() {
        activity.deleteAllBusinessDataSubmit(deleteType);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }
}
