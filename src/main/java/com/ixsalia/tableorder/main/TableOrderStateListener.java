/*
 * Reacts to selected-product adapter events on the table order screen. Selection changes toggle
 * the delete, attribute and weigh buttons, and item updates save the pending order. Count changes
 * update the has-product state and refresh an open settlement dialog.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import app.pay.settings.PosSettings;

import com.ixsalia.entity.CartItem;

import java.util.ArrayList;

class TableOrderStateListener implements SelectedProductAdapter.OrderCallback {
    final TableOrderActivity tableOrderActivity;

    TableOrderStateListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onItemSelected(boolean selected, boolean isWeighProduct) {
        // The buttons are touched only when open-table is enabled; otherwise selection changes
        // leave them as they are.
        if (tableOrderActivity.isOpenTableEnabled) {
            if (selected) {
                tableOrderActivity.product_delete_button.setVisibility(View.VISIBLE);
                // Weigh products hide the attribute button, and other products show it. The weigh
                // button is shown or hidden only when weighing is enabled in the POS settings.
                if (!isWeighProduct) {
                    tableOrderActivity.attribute_button.setVisibility(View.VISIBLE);
                    if (PosSettings.getInstance().isWeighEnabled()) {
                        tableOrderActivity.weighButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (PosSettings.getInstance().isWeighEnabled()) {
                        tableOrderActivity.weighButton.setVisibility(View.GONE);
                    }
                    tableOrderActivity.attribute_button.setVisibility(View.GONE);
                }
            } else {
                if (PosSettings.getInstance().isWeighEnabled()) {
                    tableOrderActivity.weighButton.setVisibility(View.GONE);
                }
                tableOrderActivity.attribute_button.setVisibility(View.GONE);
                tableOrderActivity.product_delete_button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemsUpdated(ArrayList<CartItem> NewSelectedItems) {
        tableOrderActivity.addPendingOrder();
    }

    @Override
    public void onCountChanged(int count) {
        // A count of zero reports that the screen has no products, and any positive count reports
        // that it has some.
        tableOrderActivity.onChangeHasProduct(count > 0);
        // An open settlement dialog is cancelled and reopened so that its paid-amount summary
        // follows the new count; a closed dialog stays closed.
        if (tableOrderActivity.settlementDialog.get().isShowing()) {//菜品数量改变后，改变当前页面实付金额摘要显示
            tableOrderActivity.settlementDialog.get().cancel();
            tableOrderActivity.showSettlementDialog();
        }
    }
}
