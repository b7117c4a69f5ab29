package com.ixsalia.tableorder.pos.hold;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HoldOrderDialog dialog;

    OrderItemClickListener(HoldOrderDialog holdOrderDialog) {
        super();
        this.dialog = holdOrderDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The selected position is read back from the adapter rather than taken from the position argument. Detail
        // loads before the view updates.
        this.dialog.orderAdapter.selectItem(position);
        int selectedPosition = this.dialog.orderAdapter.getSelectedPosition();
        this.dialog.selectedOrder = this.dialog.orderAdapter.getItem(selectedPosition);
        this.dialog.selectedOrderNo = this.dialog.selectedOrder.orderNo;
        this.dialog.selectedPosition = selectedPosition;
        this.dialog.loadOrderDetail(this.dialog.selectedOrderNo);
        this.dialog.updateDetailView();
    }
}
