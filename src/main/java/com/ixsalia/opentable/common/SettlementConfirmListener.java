/*
 * Answers the settlement confirmation: confirming settles the order and closes the ResendDialog,
 * while cancel and dismiss do nothing, so the ResendDialog stays open.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 确认结账
 **/
class SettlementConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final ResendDialog dialog;

    SettlementConfirmListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.finishPayment();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
