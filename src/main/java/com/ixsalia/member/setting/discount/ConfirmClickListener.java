package com.ixsalia.member.setting.discount;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final RechargePrivilegeDialog dialog;

    ConfirmClickListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.save();
    }
}
