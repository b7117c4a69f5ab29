/*
 * Answers a confirm dialog for the order type settings activity: confirming saves and then
 * finishes it, cancelling finishes without saving, and dismissing does nothing.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SettingsDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final OrderTypeSettingActivity activity;

    SettingsDialogCallback(OrderTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
