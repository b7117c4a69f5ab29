/*
 * Turns on WeChat payment in the take-out presenter only when the user confirms the dialog;
 * cancelling or dismissing leaves it unchanged.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutWechatPaymentListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutWechatPaymentListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.setWechatPayment(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
