/*
 * Reloads the product type list after a product is added, edited or removed, but only when the
 * callback reports net product types enabled. The product id, name and weight flag are not used.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.product.ProductAttributeEditDialog;

class RefreshCallback implements ProductAttributeEditDialog.Callback {
    final ProductTypeLoader loader;

    RefreshCallback(ProductTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAddSuccess(boolean isNetProductTypeEnabled, String productId, String productName, boolean isWeight) {
        // With the flag false nothing happens, so the type list keeps its earlier data.
        if (isNetProductTypeEnabled) {
            loader.reload();
        }
    }

    @Override
    public void onEditSuccess(boolean isNetProductTypeEnabled, String productId, String productName, boolean isWeight) {
        if (isNetProductTypeEnabled) {
            loader.reload();
        }
    }

    @Override
    public void onRemoveSuccess(boolean isNetProductTypeEnabled, String productId, String name) {
        if (isNetProductTypeEnabled) {
            loader.reload();
        }
    }
}
