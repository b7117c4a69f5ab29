/*
 * Click listener holding a single ProductPictureManagementActivity type adapter in a final field
 * set by its constructor.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class ProductDialogClickListenerTwo implements View.OnClickListener {


    final ProductPictureManagementActivity.TypeAdapter adapter;
    ProductDialogClickListenerTwo(ProductPictureManagementActivity.TypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
