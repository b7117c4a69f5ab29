package com.ixsalia.member.setting.discount;

import android.view.View;

/** Delete asks first (the dialog's deleteDialog); DeleteConfirmListener deletes. */
class DeleteClickListener implements View.OnClickListener {
    final RechargePrivilegeDialog dialog;

    DeleteClickListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.deleteDialog.show();
    }
}
