package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.entity.CartItem;

/**
 * Callback for product attribute dialog -- adds product to order.
 */
class ProductSelectListener implements BaseAttributeDialog.AttributeCallback {
    private final TableOrderActivity activity;

    ProductSelectListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Nothing to do
    }

    @Override
    public void onConfirm(View target, CartItem product, double oldPrice, double oldQty) {
        // Adds the confirmed item with null and 0L as the extra arguments. The old price and
        // quantity are not used.
        activity.addProductToSelectedList(product, null, 0L);
    }
}
