/*
 * Confirm dialog listener for the open-table settings screen: confirming closes the screen only if
 * save reports success, cancelling closes it without saving, and dismissing does nothing.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.ui.dialog.ConfirmDialog;

class OpenTableDialogListener implements ConfirmDialog.ConfirmDialogListener{
    final OpenTableSettingActivity activity;
    OpenTableDialogListener(OpenTableSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onConfirm() {
        if (activity.save()) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }
};
