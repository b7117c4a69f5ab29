/*
 * Forwards settlement-dialog callbacks to the order activity. The only logic here is choosing
 * whether a member is still needed and which finish path to take.
 */
package com.ixsalia.tableorder.main;

import app.privilege.Order;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

class SettlementCallbackAdapter implements DiscountInputDialog.SettlementCallback {

    final TableOrderActivity activity;

    SettlementCallbackAdapter(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean requestMemberIfAbsent() {
        // Asks for a member only when neither a selected member nor a telephone entity exists. It
        // returns true when it has opened the picker.
        if (activity.settlementDialog.get().getSelectedMember() == null && activity.telephoneEntity == null) {
            activity.showMemberSelectionDialog();
            return true;
        }

        return false;
    }

    @Override
    public void onCreatePhoneOrder(VipProfileEntity currentMember, ArrayList<CartItem> productList, PendingFullOrderDetail order) {
        activity.createPhoneOrder(currentMember, productList, order);
    }

    @Override
    public void onSettlementFinished(Order order, boolean fromInit) {
        // With either open-table mode on and amounts shown in the cart, the order goes to the
        // transaction record. Otherwise the normal finish runs.
        if ((activity.isOpenTableEnabled || activity.isNewOpenTableEnabled) && activity.selectedAdapter.isAmountShown()) {
            activity.transferToTransactionRecord(order, fromInit);
        } else {
            activity.settlementmentFinish(order, fromInit);
        }
    }

    @Override
    public void onClearMember() {
        // Clearing the member passes null into the settlement.
        activity.setVipToSettlement(null);
    }

    @Override
    public void onEditPhoneOrder(ArrayList<CartItem> productList, ArrayList<CartItem> removedProducts, PendingFullOrderDetail currentOrder, PendingFullOrderDetail originOrder) {
        activity.editPhoneOrder(productList, removedProducts, currentOrder, originOrder);
    }
}
