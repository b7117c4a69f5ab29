/*
 * Shows the password confirmation and pay password rows when the pay-password checkbox is checked,
 * and hides them when it is unchecked.
 */
package com.ixsalia.member.create;

import android.view.View;
import android.widget.CompoundButton;

class VipCreateDialogPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final VipCreateDialog dialog;

    VipCreateDialogPasswordToggleListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.ll_pay_password_comfirm.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        dialog.ll_vip_password.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            // The scroll is posted to the content view rather than run at once, so it happens
            // after the newly visible rows are laid out and brings them into view.
            dialog.contentView.post(new VipCreateDialogScrollRunnable(this));
        }
    }

}
