/*
 * Click handler that returns the selected item from the activity's selected-product adapter and,
 * once the adapter is empty, resets pending-order editing state or cancels an add-dish edit.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
    final TableOrderActivity tableOrderActivity;

    ClearSelectionClickListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onClick(View v) {
        tableOrderActivity.selectedAdapter.getSelectedPosition();
        tableOrderActivity.selectedAdapter.returnSelectedItem();
        // Both reset steps run only when the list is now empty; a list with items left keeps the
        // activity's flags untouched.
        if (tableOrderActivity.selectedAdapter.getCount() == 0) {
            // The pending order is kept while an open-table edit is in progress.
            if (tableOrderActivity.editingPendingOrder != null && !tableOrderActivity.isOpenTableEdit) {
                tableOrderActivity.editingPendingOrder = null;
            }
            if (tableOrderActivity.isEditOrder) {
                tableOrderActivity.cancelAddDish();
            }
        }
    }
}
