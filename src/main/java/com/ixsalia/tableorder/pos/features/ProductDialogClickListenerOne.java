/*
 * Click listener that captures a ProductPictureManagementActivity type adapter and the activity
 * itself in final fields assigned once by its constructor.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class ProductDialogClickListenerOne implements View.OnClickListener {


    final ProductPictureManagementActivity.TypeAdapter adapter;
    final ProductPictureManagementActivity activity;
    ProductDialogClickListenerOne(ProductPictureManagementActivity.TypeAdapter adapter, ProductPictureManagementActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
