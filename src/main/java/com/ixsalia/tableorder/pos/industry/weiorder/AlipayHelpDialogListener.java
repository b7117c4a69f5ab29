/*
 * Answers a confirm dialog about Alipay help: confirming starts the BindingAlipayHelp screen with
 * the presenter's context, cancelling calls showWechatSwitch(false) on the presenter's view, and
 * dismissing does nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;

import com.ixsalia.tableorder.pos.BindingAlipayHelp;
import com.ixsalia.ui.dialog.ConfirmDialog;

class AlipayHelpDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopPaymentSettingsPresenter presenter;

    AlipayHelpDialogListener(WeshopPaymentSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        presenter.context.startActivity(new Intent(presenter.context, BindingAlipayHelp.class));
    }

    @Override
    public void onCancel() {
        presenter.view.showWechatSwitch(false);
    }

    @Override
    public void onDismiss() {
    }
}
