/*
 * Answers the product type picker's leave-without-saving dialog: confirming runs the picker's
 * save, cancelling finishes the activity without calling setResult, and dismissing does nothing.
 */
package com.ixsalia.promotion.ui;

import com.ixsalia.ui.dialog.ConfirmDialog;

class CloseDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductTypePromotionActivity activity;

    CloseDialogListener(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
