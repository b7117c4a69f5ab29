/*
 * Click listener that cancels the product edit dialog it was created with, ignoring the clicked
 * view.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ProductEditDialog editDialog;

    CancelClickListener(ProductEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        editDialog.cancel();
    }
}
