/*
 * Click handler for the dialog's save button; it delegates to ProductDetailDialog.save, where the
 * length check and the callback happen.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class ProductDetailSaveClickListener implements View.OnClickListener {

    final ProductDetailDialog dialog;
    ProductDetailSaveClickListener(ProductDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.save();
    }
}
