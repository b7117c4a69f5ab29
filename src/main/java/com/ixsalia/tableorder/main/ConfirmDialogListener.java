/*
 * Bridges the settlement confirm dialog to the SettlementRunnable callback: confirming forwards
 * onConfirm, cancelling closes the dialog and then asks for a retry, and dismissing does nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {

    private final SettlementHandler handler;

    ConfirmDialogListener(SettlementHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.settlement.callback.onConfirm();
    }

    @Override
    public void onCancel() {
        handler.settlement.confirmDialog.cancel();
        handler.settlement.callback.onRetry();
    }

    @Override
    public void onDismiss() {
    }

}
