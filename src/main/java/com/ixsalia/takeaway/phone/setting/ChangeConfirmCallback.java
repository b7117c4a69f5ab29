/*
 * Handles the answer to the save prompt: confirming saves the changes, cancelling closes the
 * screen without saving, and dismissing the dialog does nothing.
 */
package com.ixsalia.takeaway.phone.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ChangeConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
    final PhoneChangeActivity activity;

    ChangeConfirmCallback(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
