/*
 * Builds, in init, a ProductTypeDialog for the adapter's activity and attaches a
 * ProductPbRefreshListener tied to this holder, so successful changes made in that dialog reload
 * the adapter's data.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.tableorder.product.ProductTypeDialog;

class LazyProductPbHolder extends LazyValue<ProductTypeDialog> {
    final ProductAdapter adapter;

    LazyProductPbHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected ProductTypeDialog init() {
        ProductTypeDialog dialog = new ProductTypeDialog(adapter.mActivity);
        dialog.setListener(new ProductPbRefreshListener(this));
        return dialog;
    }
}
