package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * The tax rule's save button: saves with the applicable products chosen so far.
 */
class TaxRuleEditSaveClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity activity;

    TaxRuleEditSaveClickListener(ProductTaxRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save(activity.productID);
    }
}
