/*
 * Shows the product sort picker for the cashier settings fragment, building it from the
 * sort-option array on the first click and caching it on the fragment.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ArraySelectDialog;

class ProductSortClickListener implements View.OnClickListener {
    final SettingCashierFragment fragment;

    ProductSortClickListener(SettingCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.productSortDialog == null) {
            this.fragment.productSortDialog = new ArraySelectDialog(this.fragment.getActivity(), R.array.pos_mainsetting_product_sort, new ProductSortSelectListener(this));
            // The text view to update comes from the clicked view's tag and is bound only when the
            // dialog is first built.
            this.fragment.productSortDialog.bindTo((TextView) v.getTag(), -1);
        }
        this.fragment.productSortDialog.show();
    }
}
