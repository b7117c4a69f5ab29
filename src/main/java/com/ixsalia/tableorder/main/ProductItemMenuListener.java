package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.product.models.Product;

/**
 * Long-press on a product of the grid: opens the product menu (sold out or on sale, edit) for it.
 * The search and add cells have no menu.
 */
class ProductItemMenuListener implements AdapterView.OnItemLongClickListener {
    final ProductAdapter owner;

    ProductItemMenuListener(ProductAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Product product = (Product) parent.getItemAtPosition(position);
        if (product == null || product == owner.queryItem || product == owner.addItem
                || product == owner.nodataItem) {
            return false;
        }
        owner.selectDialog.get().setSelectedIndex(product.available ? 0 : 1);
        owner.selectDialog.get().showWith(product);
        return true;
    }
}
