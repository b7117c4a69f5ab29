/*
 * Confirm-dialog listener for assigning the deliveryman at position to an order. On confirm, it
 * writes the deliveryman's name and phone into the tracking and third-party number fields and
 * calls assignDeliveryman with the order number and deliveryman id. It then hands the entity to
 * onDeliveryAssigned, closes the menu and refreshes; cancel only closes the menu.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DeliverConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
    final DeliverItemClickListener parent;
    final int position;

    DeliverConfirmCallback(DeliverItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    private TakeOrderEntity buildDeliveryEntity() {
        TakeOrderEntity orderEntity;
        // If the row is the activity's current order, currentOrder itself is updated in place;
        // otherwise the entity returned by copyOrder is the one edited and returned.
        if (parent.orderEntity.getId().equals(parent.activity.currentOrder.getId())) {
            orderEntity = parent.activity.currentOrder;
            orderEntity.setTrackingNo(parent.activity.deliverymen.get(position).getName());
            orderEntity.setThirdPartyNo(parent.activity.deliverymen.get(position).getPhone());

            return orderEntity;
        }
        orderEntity = parent.activity.copyOrder(parent.orderEntity);
        orderEntity.setTrackingNo(parent.activity.deliverymen.get(position).getName());
        orderEntity.setThirdPartyNo(parent.activity.deliverymen.get(position).getPhone());
        return orderEntity;
    }

    @Override
    public void onConfirm() {
        TakeOrderEntity orderEntity = buildDeliveryEntity();

        parent.activity.assignDeliveryman(parent.orderEntity.getNumber(), parent.activity.deliverymen.get(position).getID());

        System.out.println("order deliveryName :" + parent.orderEntity.getTrackingNo());
        System.out.println("orderEntity deliveryName :" + parent.activity.currentOrder.getTrackingNo());

        parent.activity.onDeliveryAssigned(orderEntity);
        // parent.dialog is the PopMenu of deliverymen held by the item listener, not the confirm
        // dialog.
        parent.dialog.dismiss();
        parent.activity.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        parent.dialog.dismiss();
    }

    @Override
    public void onDismiss() {

    }
}
