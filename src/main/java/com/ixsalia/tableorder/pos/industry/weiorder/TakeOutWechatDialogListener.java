/*
 * Turns on WeChat order payment through setOrderWechatPayment(true) when the dialog is confirmed;
 * cancel and dismiss leave the setting unchanged.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 完成对微信支付设置的对话框监听
 */
class TakeOutWechatDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutWechatDialogListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.setOrderWechatPayment(true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
