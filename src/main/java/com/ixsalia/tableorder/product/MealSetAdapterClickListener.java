/*
 * Handles a click on a combo product row whose tag holds its adapter position. A row that is not
 * yet activated is first selected through the activity's list item click. The meal set dialog is
 * then shown for that position's product in both cases.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.product.models.ComboProduct;

/**
 * Listener for combo product item clicks in the list
 * 列表中套餐商品项点击监听器
 */
class MealSetAdapterClickListener implements View.OnClickListener {
    /** Reference to adapter / 适配器引用 */
    final MealSetActivity.MealSetAdapter adapter;
    
    MealSetAdapterClickListener(MealSetActivity.MealSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, or this cast throws.
        int position = (int) view.getTag();
        if (!view.isActivated()) {
            adapter.mealSetActivity.performItemClickByListView(position);
        }
        ComboProduct product = adapter.getItem(position);
        adapter.mealSetActivity.mealSetDialog.showMealSet(product);
    }
}
