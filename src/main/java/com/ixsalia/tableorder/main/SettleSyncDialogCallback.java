/*
 * Confirm opens the Sync screen from the settling activity, which is reached through the settle
 * task's owner; only that owner is used. Cancel and dismiss do nothing.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;

import com.ixsalia.common.Sync;
import com.ixsalia.ui.dialog.ConfirmDialog;

class SettleSyncDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final OrderSettlementTask.SettleTask settleTask;

    SettleSyncDialogCallback(OrderSettlementTask.SettleTask settleTask) {
        this.settleTask = settleTask;
    }

    @Override
    public void onConfirm() {
        settleTask.owner.mActivity.startActivity(new Intent(settleTask.owner.mActivity, Sync.class));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {
    }
}
