/*
 * Opens the activity's selectDialog for a tapped list row. The row's item is cast to ProductStock,
 * stored in the dialog's object field and then shown; a null item is ignored and the dialog stays
 * closed.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.product.models.ProductStock;

class RawMaterialItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RawMaterialListActivity activity;

    RawMaterialItemClickListener(RawMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        ProductStock stock = (ProductStock) (parent.getItemAtPosition(position));
        if (null == stock) {
            return;
        }
        // The object must be set before show; RawMaterialOperatorTypeListener later reads it back
        // from selectDialog.object.
        activity.selectDialog.object = stock;
        activity.selectDialog.show();
    }
}
