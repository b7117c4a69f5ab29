/*
 * Click listener that hands every click to the tax rule edit activity's onBackPressed, so a click
 * is treated as that activity's back press.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity taxRuleEditActivity;

    BackPressClickListener(ProductTaxRuleEditActivity activity) {
        this.taxRuleEditActivity = activity;
    }

    @Override
    public void onClick(View view) {
        taxRuleEditActivity.onBackPressed();
    }
}
