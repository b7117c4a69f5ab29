/*
 * Listener for the reject confirmation. Confirming removes the row at the stored position, calls
 * rejectOrder with the order id, reports the removed entity and refreshes; cancelling clears the
 * activity's processing flag.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class RejectConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
    final RejectOrderClickListener parent;

    RejectConfirmCallback(RejectOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // The entity is read before remove, so onOrderRemoved gets the rejected order rather than
        // the one that shifts into its index.
        TakeOrderEntity orderEntity = parent.activity.list.get(parent.position);

        parent.activity.list.remove(parent.position);
        parent.activity.rejectOrder(parent.orderId);

        parent.activity.onOrderRemoved(orderEntity);
        parent.activity.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        parent.activity.setProcessing(false);
    }

    @Override
    public void onDismiss() {
    }
}
