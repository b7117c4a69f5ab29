package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Handles the answer to the save prompt. Confirming saves and then finishes the activity,
 * cancelling finishes it without saving, and dismissing does nothing, so the screen stays open.
 */
class SaveDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final TagPreviewActivity activity;

    SaveDialogListener(TagPreviewActivity activity) {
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
