/*
 * Cancels the edit dialog directly. Unlike the zero-quantity path in ConfirmClickListener, it does
 * not call the dialog callback's onCancel.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class ProductEditCancelClickListener implements android.view.View.OnClickListener {
    private final SelectedProductEditDialog dialog;

    ProductEditCancelClickListener(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
