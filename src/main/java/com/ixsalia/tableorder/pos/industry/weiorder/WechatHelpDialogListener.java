/*
 * Answers a confirm dialog about WeChat help: confirming starts BindingWechatHelp with the
 * presenter's context, cancelling calls showMarketingSwitch(false) on the presenter's view, and
 * dismissing does nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;

import com.ixsalia.tableorder.pos.BindingWechatHelp;
import com.ixsalia.ui.dialog.ConfirmDialog;

class WechatHelpDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopPaymentSettingsPresenter presenter;

    WechatHelpDialogListener(WeshopPaymentSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        presenter.context.startActivity(new Intent(presenter.context, BindingWechatHelp.class));
    }

    @Override
    public void onCancel() {
        presenter.view.showMarketingSwitch(false);
    }

    @Override
    public void onDismiss() {
    }
}
