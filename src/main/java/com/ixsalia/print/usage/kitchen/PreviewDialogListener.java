/*
 * Handles the closing confirm dialog. Confirm saves and then finishes the activity, cancel
 * finishes without saving, and dismiss does nothing, so the screen stays open.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.ConfirmDialog;

class PreviewDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final KitchenPreviewActivity activity;

    PreviewDialogListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
