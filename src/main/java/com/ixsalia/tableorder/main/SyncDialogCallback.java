/*
 * Dialog listener for the prompt about products that are not synced. Confirming opens the Sync
 * activity from the submitter's context; cancel and dismiss do nothing, and the order is not
 * resubmitted.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;

import com.ixsalia.common.Sync;
import com.ixsalia.ui.dialog.ConfirmDialog;

class SyncDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final PendingOrderSubmitter.SubmitOrderTask task;

    SyncDialogCallback(PendingOrderSubmitter.SubmitOrderTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        task.owner.mActivity.startActivity(new Intent(task.owner.mActivity, Sync.class));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
