/*
 * Handles the buttons of the WeChat binding help dialog. Confirming opens the BindingWechatHelp
 * screen with the presenter's context, cancelling switches WeChat pay off in the presenter's view,
 * and dismissing does nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.tableorder.pos.BindingWechatHelp;
import com.ixsalia.ui.dialog.ConfirmDialog;

class BindingWechatHelpListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopPaymentPresenter presenter;

    BindingWechatHelpListener(WeshopPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        presenter.view.setWechatPayEnabled(false);
    }

    @Override
    public void onConfirm() {
        Context context = presenter.context;
        context.startActivity(new Intent(context, BindingWechatHelp.class));
    }
}
