package com.ixsalia.member.setting.discount;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final RechargePrivilegeDialog dialog;

    DeleteConfirmListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.setButtonsEnabled(false);
        dialog.delete();
    }
}
