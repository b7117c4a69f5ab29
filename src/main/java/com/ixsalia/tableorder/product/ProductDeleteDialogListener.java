/*
 * Handles the buttons of the confirmation dialog shown before an attribute is deleted from an
 * AttributeEditDialog, and reports the outcome to that dialog's result listener.
 */
package com.ixsalia.tableorder.product;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

class ProductDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final AttributeEditDialog dialog;

    ProductDeleteDialogListener(AttributeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.confirmDialog.cancel();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        // The confirm dialog is closed whatever the outcome, but the edit dialog is closed and the
        // toast shown only on success. The listener is told in both cases, with the success flag,
        // the id and the current field texts.
        final boolean isSuccess = dialog.delete();
        dialog.confirmDialog.cancel();
        if (isSuccess) {
            dialog.cancel();
            ToastUtil.showToastIn(((LayoutDialog) dialog).mActivity, R.string.pos_product_deleted);
        }
        if (dialog.resultListener != null) {
            dialog.resultListener.onAttributeDeleted(isSuccess, dialog.attributeId,
                    dialog.tvName.getText().toString(), dialog.tvValue.getText().toString(),
                    dialog.typeId + "", dialog.payload);
        }
    }
}
