package com.ixsalia.tableorder.main;

import com.ixsalia.product.models.Product;

/**
 * A product picked in the search panel is handled like a tap on the grid.
 */
class ProductQueryListener implements ProductQueryPanel.ProductSelectListener {
    final ProductAdapter adapter;

    ProductQueryListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProductSelected(Product product) {
        adapter.handleItemClick(product);
    }
}
