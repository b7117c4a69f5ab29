package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * Picks the applicable products of a new tax rule in ProductList (request code 1).
 */
class ApplicableAddClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity activity;

    ApplicableAddClickListener(ProductTaxRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.GoToProductList(1, activity.productID);
    }
}
