/*
 * Confirm dialog listener whose confirm button starts a sync that shows its result. Cancel and
 * dismiss do nothing.
 */
package com.ixsalia.member.transfer;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TransferDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ImportPresenter presenter;

    TransferDialogListener(ImportPresenter importPresenter) {
        this.presenter = importPresenter;
    }

    @Override
    public void onConfirm() {
        this.presenter.startSync(true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
