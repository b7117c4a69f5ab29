/*
 * Confirm starts a fresh SettleTask of the same owner on a new cached thread pool; the given task
 * is only used to reach that owner. Cancel and dismiss do nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

import java.util.concurrent.Executors;

class StartTaskCallback implements ConfirmDialog.ConfirmDialogListener {
    final OrderSettlementTask.SettleTask settleTask;

    StartTaskCallback(OrderSettlementTask.SettleTask settleTask) {
        this.settleTask = settleTask;
    }

    @Override
    public void onConfirm() {
        settleTask.owner.new SettleTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {

    }
}
