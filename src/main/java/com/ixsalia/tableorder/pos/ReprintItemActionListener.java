/*
 * Turns per-row actions of the reprint list into calls on ReprintActivity, each looking up the
 * row's order in the adapter by position.
 */
package com.ixsalia.tableorder.pos;

import android.app.Dialog;

import com.ixsalia.pos.model.orders.SettleOrderDetail;

class ReprintItemActionListener implements ReprintActivity.OrderAdapter.ItemActionListener {
    final ReprintActivity reprintActivity;

    ReprintItemActionListener(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void onShowSettlement(int position) {
        // If no settlement detail is found for the order, no dialog opens.
        SettleOrderDetail settlementOrder = this.reprintActivity.getSettlementOrder(this.reprintActivity.adapter.getItem(position));
        if (settlementOrder != null) {
            Dialog dialog = new SettleOrderDetailDialog(this.reprintActivity.getActivity(), settlementOrder);
            // Closing the dialog redraws the list through DialogDismissListener, which reaches the
            // adapter back through this listener.
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
        }
    }

    @Override
    public void onReceiptPrint(int position) {
        this.reprintActivity.receiptPrint(this.reprintActivity.adapter.getItem(position));
    }

    @Override
    public void onTagPrint(int position) {
        this.reprintActivity.tagPrint(this.reprintActivity.adapter.getItem(position));
    }
}
