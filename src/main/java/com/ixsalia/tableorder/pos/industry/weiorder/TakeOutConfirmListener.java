package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * The arrival-payment hint: confirming turns arrival payment on; cancel and dismiss leave it off.
 */
class TakeOutConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutConfirmListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.setArrivalPaymentEnabled(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
