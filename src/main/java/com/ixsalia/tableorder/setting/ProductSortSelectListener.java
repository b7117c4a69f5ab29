/*
 * Saves the chosen sort option through the preference manager, then broadcasts a product data
 * change so listening screens can reload.
 */
package com.ixsalia.tableorder.setting;

import android.content.Intent;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

class ProductSortSelectListener implements SelectDialog.OnSelectListener<CharSequence> {
    final ProductSortClickListener clickListener;

    ProductSortSelectListener(ProductSortClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(SelectDialog source, int position, CharSequence selectItem) {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this.clickListener.fragment.getContext());
        // The same list position is stored as both sort type and sort order, and the manager is
        // closed before the broadcast is sent.
        manager.setProductSortType(position);
        manager.setProductSortOrder(position);
        manager.close();
        this.clickListener.fragment.getActivity().sendBroadcast(new Intent("pos_activity_change_data_product"));
    }
}
