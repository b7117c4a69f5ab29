package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * Changes the applicable products of a stored tax rule in ProductList (request code 2), starting
 * from the products chosen so far, else the rule's stored ones.
 */
class PricingClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity activity;

    PricingClickListener(ProductTaxRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.taxProducts == null) {
            activity.taxProducts = activity.productTaxPresenter.getProductIds(activity.taxid);
        }
        activity.GoToProductList(2, activity.updateProductId != null ? activity.updateProductId : activity.taxProducts);
    }
}
