/*
 * Answers the confirmation dialog: confirming saves through the activity and then finishes it,
 * cancelling finishes without saving, and dismissing leaves the activity open.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ReceiptPreviewActivity activity;

    ExitDialogListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
