/*
 * Opens a choice dialog that lists two pricing labels read from resources. The choice is handled
 * by a PricingOptionListener that shares the same array.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;

class TaxPriceTypeClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity taxRuleEditActivity;

    TaxPriceTypeClickListener(ProductTaxRuleEditActivity activity) {
        this.taxRuleEditActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Array order fixes the stored code: the add label is position 0 and the include label is
        // position 1, and that position is saved as itemPricing.
        String[] pricingOptions = new String[]{
                taxRuleEditActivity.getResources()
                        .getString(R.string.pos_product_tax_price_add),
                taxRuleEditActivity.getResources()
                        .getString(R.string.pos_product_tax_price_include)
        };
        new ChoiceDialog(taxRuleEditActivity.getActivity(), pricingOptions, new PricingOptionListener(TaxPriceTypeClickListener.this, pricingOptions))
                .show();
    }
}
