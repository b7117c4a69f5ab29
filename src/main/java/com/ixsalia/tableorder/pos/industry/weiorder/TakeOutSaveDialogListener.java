/*
 * Handles the take-out save prompt: confirming saves through the presenter, cancelling closes the
 * activity without saving, and dismissing does nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutSaveDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutSaveDialogListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.save();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
