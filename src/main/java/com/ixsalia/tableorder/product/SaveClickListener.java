/*
 * Click listener that forwards each click to the product edit dialog's save method, ignoring the
 * view.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ProductEditDialog editDialog;

    SaveClickListener(ProductEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        editDialog.save();
    }
}
