/*
 * Opens the product type dialog blank, with null id and names and a false quantity flag, so a new
 * type can be added.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class AddProductTypeClickListener implements View.OnClickListener {
    final ProductTypeLoader loader;

    AddProductTypeClickListener(ProductTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        loader.typeDialog.show(null, null, null, false);
    }
}
