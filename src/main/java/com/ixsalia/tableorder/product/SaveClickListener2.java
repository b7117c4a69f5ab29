package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * The tax rule's save button: saves with the applicable products chosen so far.
 */
class SaveClickListener2 implements View.OnClickListener {
    final ProductTaxRuleEditActivity activity;

    SaveClickListener2(ProductTaxRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save(activity.productID);
    }
}
