/*
 * Runs the product type picker's save when its title bar save button is clicked, which validates
 * and returns the selection.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

class ProductTypeSaveListener implements View.OnClickListener {
    final ProductTypePromotionActivity activity;

    ProductTypeSaveListener(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
