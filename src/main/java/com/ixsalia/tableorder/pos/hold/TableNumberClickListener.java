package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class TableNumberClickListener implements View.OnClickListener {
    final PendingOrderDialog dialog;

    TableNumberClickListener(PendingOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.pendingOrder == null) {
            dialog.dismiss();
            return;
        }

        if (dialog.tableNumberDialog == null) {
            dialog.tableNumberDialog = new HoldTableDialog(dialog.mActivity);
            dialog.tableNumberDialog.setFirstTableNumberEnabled(true);
            dialog.tableNumberDialog.addOnSelectListener(new TableNumberSelectListener(this));
        }

        dialog.tableNumberDialog.clear();
        dialog.tableNumberDialog.setTableNumber(dialog.pendingOrder.tableNumber);
        dialog.tableNumberDialog.setDelivery(dialog.pendingOrder.delivery == 1);
        dialog.tableNumberDialog.show();
    }
}
