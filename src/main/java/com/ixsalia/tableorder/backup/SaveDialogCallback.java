/*
 * Answers a confirm dialog on the settings screen: confirm saves through onSaveClick, cancel
 * finishes the screen without saving, and dismiss does nothing.
 */
package com.ixsalia.tableorder.backup;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SaveDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final BackUpSetting setting;

    SaveDialogCallback(BackUpSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onConfirm() {
        setting.onSaveClick();
    }

    @Override
    public void onCancel() {
        setting.finish();
    }

    @Override
    public void onDismiss() {

    }
}
