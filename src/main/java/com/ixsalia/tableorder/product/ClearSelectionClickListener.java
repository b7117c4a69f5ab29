/*
 * Forwards a click to the view model's clearSelection and leaves the activity open; the view model
 * decides what clearing involves.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * 清除已选按钮点击监听器
 */
class ClearSelectionClickListener implements View.OnClickListener {
    final ProductAttributeActivity activity;

    ClearSelectionClickListener(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vm.clearSelection();
    }
}
