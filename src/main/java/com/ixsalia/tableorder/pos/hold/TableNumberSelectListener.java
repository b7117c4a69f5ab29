/*
 * Applies a picked table number and delivery flag to the selected hold order. It stores them
 * through PendingOrderRepository, then updates the dialog's label, the selected order, the order
 * header and the adapter so every copy agrees. It reads selectedOrder without a null check, which
 * TableNumberClickListener performs before opening the picker.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.pos.repository.PendingOrderRepository;
import com.ixsalia.pos.persist.NumberFormatUtils;
import com.ixsalia.tableorder.R;

class TableNumberSelectListener implements HoldTableDialog.OnSelectListener {
    private final TableNumberClickListener clickListener;

    TableNumberSelectListener(TableNumberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelect(String content, boolean isDelivery, String ygb) {
        PendingOrderRepository pendingOrderDb = new PendingOrderRepository(clickListener.dialog.mActivity);
        // Delivery is kept as a long, 1 or 0.
        final long iDelivery = isDelivery ? 1 : 0;
        pendingOrderDb.updateTableNumber(clickListener.dialog.selectedOrder.orderNo, content, iDelivery);
        pendingOrderDb.close();
        clickListener.dialog.content.tableNumber.setText(NumberFormatUtils.format(String.format("%s: %s", clickListener.dialog.getContext().getString(R.string.pos_main_hold_number), content)));
        clickListener.dialog.selectedOrder.tableNumber = content;
        clickListener.dialog.selectedOrder.delivery = iDelivery;

        clickListener.dialog.order.header.tableNumber = content;
        clickListener.dialog.order.header.delivery = iDelivery;
        // Only the header keeps ygb; the repository update takes the number and delivery alone.
        clickListener.dialog.order.header.ygb = ygb;

        clickListener.dialog.orderAdapter.setTableNumber(content);
    }

    @Override
    public void onCancel() {

    }
}
