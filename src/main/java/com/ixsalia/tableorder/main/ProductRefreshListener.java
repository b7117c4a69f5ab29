/*
 * Reloads the product list after the product-type dialog reports an add, update or delete, but
 * only when the hasOpera flag is true; the id, type and text arguments are not used.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.product.ProductTypeDialog;

class ProductRefreshListener implements ProductTypeDialog.ProductTypeListener {

    private final ProductAdapter adapter;

    ProductRefreshListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdded(boolean hasOpera, String id, String type, String text) {
        if (hasOpera) {
            adapter.reloadData();
        }
    }

    @Override
    public void onUpdated(boolean hasOpera, String id, String type, String text) {
        if (hasOpera) {
            adapter.reloadData();
        }
    }

    @Override
    public void onDeleted(boolean hasOpera, String id, String type, String text) {
        if (hasOpera) {
            adapter.reloadData();
        }
    }

}
