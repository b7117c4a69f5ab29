/*
 * Handles the choice from the pricing dialog: the chosen position is stored as the activity's
 * itemPricing, and the matching label is shown in the pricing text view.
 */
package com.ixsalia.tableorder.product;

import com.ixsalia.ui.dialog.ChoiceDialog;

class PricingOptionListener implements ChoiceDialog.ChoiceListener {
    final TaxPriceTypeClickListener listener;
    final String[] pricingOptions;

    PricingOptionListener(TaxPriceTypeClickListener listener, String[] options) {
        this.listener = listener;
        this.pricingOptions = options;
    }

    @Override
    public void onChoice(int position) {
        // Position indexes the same array the dialog showed, so 0 selects the first label.
        String selectedPricing = pricingOptions[position];
        listener.taxRuleEditActivity.itemPricing = position;
        listener.taxRuleEditActivity.content.pricingText.setText(selectedPricing);
    }
}
