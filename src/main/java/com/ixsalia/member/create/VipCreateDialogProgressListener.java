/*
 * Lets the payment type manager relabel the dialog's submit button by passing a string resource id
 * straight to the button's setText.
 */
package com.ixsalia.member.create;

import com.ixsalia.member.payment.PaymentTypeManager;

class VipCreateDialogProgressListener implements PaymentTypeManager.ButtonTextListener {
    final VipCreateDialog dialog;

    VipCreateDialogProgressListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void setButtonText(int resId) {
        dialog.btn_submit.setText(resId);
    }
}
