/*
 * Opens a table-number picker for the order selected in the hold dialog, prefilled with that
 * order's number and delivery flag; TableNumberSelectListener applies the pick.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class TableNumberClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    TableNumberClickListener(HoldOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no selected order there is nothing to renumber, so the hold dialog closes instead.
        if (dialog.selectedOrder == null) {
            dialog.dismiss();
            return;
        }

        // Built once and cached on the dialog, so its select listener is added only once.
        if (dialog.tableNumberDialog == null) {
            dialog.tableNumberDialog = new HoldTableDialog(dialog.mActivity);
            dialog.tableNumberDialog.setFirstTableNumberEnabled(true);
            dialog.tableNumberDialog.addOnSelectListener(new TableNumberSelectListener(this));
        }

        // Cleared, then refilled from the current order; a delivery value of 1 shows as delivery.
        dialog.tableNumberDialog.clear();
        dialog.tableNumberDialog.setTableNumber(dialog.selectedOrder.tableNumber);
        dialog.tableNumberDialog.setDelivery(dialog.selectedOrder.delivery == 1);
        dialog.tableNumberDialog.show();
    }
}
