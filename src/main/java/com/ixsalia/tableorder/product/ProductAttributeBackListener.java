/*
 * Sends a click on its view to ProductAttributeActivity's onBackPressed, giving the button the
 * same back handling as the system back key.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class ProductAttributeBackListener implements View.OnClickListener {
    final ProductAttributeActivity activity;

    ProductAttributeBackListener(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
