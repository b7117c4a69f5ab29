package com.ixsalia.tableorder.main;

import android.view.View;

/**
 * The cart footer button. In take-out (phone order) mode it asks for the delivery mode and then
 * saves the phone order; otherwise it holds the cart under a table or take-out number.
 */
class PendingOrderClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;

    PendingOrderClickListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (!(adapter.mActivity instanceof TableOrderActivity)) {
            return;
        }
        TableOrderActivity activity = (TableOrderActivity) adapter.mActivity;
        if (activity.isPhoneTakeOutMode()) {
            adapter.showDistributionDialog(new PendingOrderModeListener(activity));
        } else if (activity.isNewOpenTableEnabled && activity.currentTableOrder != null) {
            // A table's order in the cart is held on its table. No first-commit trigger reaches
            // editOrderDetail in new open-table mode (its save prompt is shown only by back, which
            // discards the cart in this mode): this footer is the chosen trigger.
            activity.editOrderDetail();
        } else {
            // Held orders keep list prices; PendingOrderCallback.onCancel switches back.
            activity.changeMemberPriceToPrice();
            activity.holdTableDialog.get().show();
        }
    }
}
