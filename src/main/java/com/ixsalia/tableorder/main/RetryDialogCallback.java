/*
 * Dialog listener for the submit-failure retry prompt. Confirming starts a new SubmitOrderTask for
 * the same submitter on a fresh cached thread pool, while cancel and dismiss do nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

import java.util.concurrent.Executors;

class RetryDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final PendingOrderSubmitter.SubmitOrderTask task;

    RetryDialogCallback(PendingOrderSubmitter.SubmitOrderTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        // A new task instance is created because an AsyncTask can be executed only once.
        task.owner.new SubmitOrderTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
