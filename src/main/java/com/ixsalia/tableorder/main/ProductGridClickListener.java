package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.product.models.Product;

/**
 * Tap on the product grid: the search cell opens the search panel, a product is added to the
 * cart (see ProductAdapter.handleItemClick).
 */
class ProductGridClickListener implements AdapterView.OnItemClickListener {
    final ProductAdapter adapter;

    ProductGridClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Product product = (Product) parent.getItemAtPosition(position);
        if (product == null || product == adapter.addItem || product == adapter.nodataItem) {
            return;
        }
        if (product == adapter.queryItem) {
            adapter.popupMenu.show();
        } else {
            adapter.handleItemClick(product);
        }
    }
}
