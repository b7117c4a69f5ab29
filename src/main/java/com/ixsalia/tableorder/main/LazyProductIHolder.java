/*
 * Builds, in init, a ProductDialog for the adapter's activity whose listener points back to this
 * holder, so dialog results reach the adapter through the holder's adapter field.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.tableorder.product.ProductDialog;

class LazyProductIHolder extends LazyValue<ProductDialog> {
    final ProductAdapter adapter;

    LazyProductIHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected ProductDialog init() {
        return new ProductDialog(adapter.mActivity, new ProductListenerAdapter(this));
    }
}
