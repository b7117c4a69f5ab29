/*
 * Writes the confirmed tax choice into the fragment: the chosen option IDs go into taxIDs, their
 * display texts into the tvTaxs label, and the dialog is then closed.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.product.models.ProductOption;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;

class TaxSelectionCallback implements ItemSelectDialog.OnItemsConfirmedListener<ProductOption> {
    final WeshopMarketingFragment fragment;

    TaxSelectionCallback(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsConfirmed(SelectDialog dialog, ArrayList<ProductOption> items) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        // Any existing taxHidesID text starts the ID list, so the chosen IDs are joined after it
        // through the fragment's getStringBuilder.
        if (fragment.taxHidesID != null) {
            ids.append(fragment.taxHidesID);
        }
        for (int i = 0; i < items.size(); i++) {
            ids = fragment.getStringBuilder(ids, "" + items.get(i).getId());
            names = fragment.getStringBuilder(names, items.get(i).getDisplayText());
        }
        fragment.taxIDs = ids.toString();
        // An empty choice clears the label, while taxIDs may still hold the taxHidesID text.
        if (items.size() == 0) {
            fragment.content.tvTaxs.getView().setText("");
        } else {
            fragment.content.tvTaxs.getView().setText(names.toString());
        }
        fragment.taxDialog.dismiss();
    }
}
