/*
 * Click listener that captures a ProductPictureManagementActivity product adapter and the activity
 * itself in final fields, set once by its package-private constructor.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class PhotoItemClickListenerOne implements View.OnClickListener {

    final ProductPictureManagementActivity.ProductAdapter adapter;
    final ProductPictureManagementActivity activity;
    PhotoItemClickListenerOne(ProductPictureManagementActivity.ProductAdapter adapter, ProductPictureManagementActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
