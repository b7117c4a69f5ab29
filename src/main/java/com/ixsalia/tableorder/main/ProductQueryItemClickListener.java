/*
 * Passes a tapped search result to the panel's select listener, then hides the keyboard.
 */
package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.product.models.Product;
import com.ixsalia.util.ToastUtil;

class ProductQueryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductQueryPanel panel;

    ProductQueryItemClickListener(ProductQueryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Product product = (Product) parent.getItemAtPosition(position);
        // The list has a header view added without data, so the header's position yields null here
        // and is skipped.
        if (product != null) {
            panel.listener.onProductSelected(product);
            ToastUtil.hideKeyboard(panel.queryEdit);
        }
    }
}
