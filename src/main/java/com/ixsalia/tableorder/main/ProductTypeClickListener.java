/*
 * Handles a tap on a product type view using the ProductTypeEntity in the view's tag.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.product.models.ProductTypeEntity;

class ProductTypeClickListener implements View.OnClickListener {
    final ProductTypeLoader loader;
    ProductTypeClickListener(ProductTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View view) {
        final ProductTypeEntity productType = ((ProductTypeEntity) view.getTag());
        // A view with no tagged type opens the type dialog with null presets; otherwise that type
        // becomes selected and the product list reloads.
        if (productType == null) {
            loader.typeDialog.show(null, null, null, false);
        } else {
            loader.selectedType = productType;
            loader.refreshProductList();
        }
    }
}
