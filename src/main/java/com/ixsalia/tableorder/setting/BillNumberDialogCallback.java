/*
 * Confirm-dialog callbacks for the bill-number setting. Confirming saves, cancelling calls finish
 * without saving, and dismissing does nothing.
 */
package com.ixsalia.tableorder.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class BillNumberDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final SettingBillNumber number;

    BillNumberDialogCallback(SettingBillNumber settingBillNumber) {
        this.number = settingBillNumber;
    }

    @Override
    public void onConfirm() {
        this.number.save();
    }

    @Override
    public void onCancel() {
        this.number.finish();
    }

    @Override
    public void onDismiss() {
    }
}
