/*
 * Click listener that forwards each click to the product edit dialog's clear method, ignoring the
 * view.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ProductEditDialog editDialog;

    ClearClickListener(ProductEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        editDialog.clear();
    }
}
