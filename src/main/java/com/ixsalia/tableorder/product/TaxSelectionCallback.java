/*
 * Handles confirmation in the tax picker. It builds the id list and the display names from the
 * chosen options, stores the ids on the activity, shows the names and closes the dialog.
 */
package com.ixsalia.tableorder.product;

import com.ixsalia.product.models.ProductOption;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;

/**
 * 税费选择回调
 */
class TaxSelectionCallback implements ItemSelectDialog.OnItemsConfirmedListener<ProductOption> {
    final ServiceChargeActivity activity;

    TaxSelectionCallback(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsConfirmed(final SelectDialog dialog, final ArrayList<ProductOption> selected) {
        StringBuilder savedTaxID = new StringBuilder();
        StringBuilder savedTax = new StringBuilder();
        // When taxHidesID is set, the ids start from it, so those ids stay in the stored list
        // ahead of the chosen ones.
        if (activity.taxHidesID != null) {
            savedTaxID.append(activity.taxHidesID);
        }

        for (int i = 0; i < selected.size(); i++) {
            // The returned builder is reassigned, so getStringBuilder decides how each value and
            // its separator are appended; ids and names grow in step.
            savedTaxID = activity.getStringBuilder(savedTaxID, "" + selected.get(i).getId());
            savedTax = activity.getStringBuilder(savedTax, selected.get(i).getDisplayText());
        }
        activity.taxIDs = savedTaxID.toString();
        // With nothing chosen the label is cleared, while taxIDs still keeps any taxHidesID
        // prefix.
        if (selected.size() == 0) {
            activity.content.taxNamesView.setText("");
        } else {
            activity.content.taxNamesView.setText(savedTax.toString());
        }
        activity.taxDialog.dismiss();
    }
}
