/*
 * Turns on Alipay order payment through the presenter when the dialog is confirmed; cancel and
 * dismiss leave the setting as it was.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 完成对支付宝设置的对话框监听
 */
class TakeOutAlipayDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutAlipayDialogListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.setOrderAlipayPayment(true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
