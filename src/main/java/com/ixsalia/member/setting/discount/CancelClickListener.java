package com.ixsalia.member.setting.discount;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final RechargePrivilegeDialog dialog;

    CancelClickListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
