/*
 * Carries out the delete once it is confirmed. When transactionDetails.whetherNewRecordOnDelete is
 * set, the whole order is deleted through deleteOrder; otherwise only deleteOnlyMark runs. Dismiss
 * and cancel do nothing.
 */
package com.ixsalia.tableorder.report.ui;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteOrderDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DeleteItemClickListener listener;

    DeleteOrderDialogListener(DeleteItemClickListener deleteItemClickListener) {
        listener = deleteItemClickListener;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (listener.transactionDetails.whetherNewRecordOnDelete) {
            listener.transactionDetails.deleteOrder();
        } else {
            listener.transactionDetails.deleteOnlyMark();
        }
    }
}
