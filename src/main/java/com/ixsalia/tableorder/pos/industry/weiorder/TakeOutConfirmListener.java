/*
 * Marks the take-out presenter as confirmed when the user accepts the confirm dialog; cancelling
 * or dismissing changes nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutConfirmListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.setConfirmed(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
