/*
 * Switches the table-order screen into open-table edit mode when items are selected or the last
 * action was an edit; otherwise a click does nothing. It shows the product types and top info,
 * removes from the selected list every item whose category is 4, redraws that list, and swaps
 * which panels are visible.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import java.util.ArrayList;

class EditOrderClickListener implements View.OnClickListener {
    final TableOrderActivity tableOrderActivity;

    EditOrderClickListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onClick(View v) {
        if (tableOrderActivity.selectedAdapter.getSelectedItems().size() > 0 || tableOrderActivity.lastActionIsEdit) {
            tableOrderActivity.isOpenTableEdit = true;
            tableOrderActivity.showProductType();
            tableOrderActivity.setTopInfo();
            ArrayList selectedItems = tableOrderActivity.selectedAdapter.getSelectedItems();
            // FilteredProductList copies the matching items first, so removeAll does not change
            // the list while it is being scanned.
            selectedItems.removeAll(new FilteredProductList(this, selectedItems));
            tableOrderActivity.selectedAdapter.notifyDataSetChanged();
            tableOrderActivity.openTableButtonStateChange(6);
            tableOrderActivity.rlOpenTableInfo.setVisibility(View.VISIBLE);
            tableOrderActivity.left_top_setting.setVisibility(View.INVISIBLE);
            tableOrderActivity.layoutTableNumbersL.setVisibility(View.GONE);
        }
    }
}
