/*
 * Answers the unsaved-changes dialog. Confirm saves both settings and then finishes, cancel
 * finishes and drops the edits, and dismiss does nothing.
 */
package com.ixsalia.tableorder.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class WeighSettingDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeighSettingActivity activity;

    WeighSettingDialogListener(WeighSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
