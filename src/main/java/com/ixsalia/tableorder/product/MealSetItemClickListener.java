package com.ixsalia.tableorder.product;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.product.models.ComboProduct;

/**
 * Listener for combo product item clicks in list
 * 套餐商品列表项点击监听器
 */
class MealSetItemClickListener implements AdapterView.OnItemClickListener {
    /** Reference to parent activity / 父Activity引用 */
    final MealSetActivity activity;
    
    /**
     * Keeps the activity so a tapped row can be handed back to it for display.
     */
    MealSetItemClickListener(MealSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold ComboProduct items; any other item type fails this cast.
        ComboProduct comboProduct = (ComboProduct) parent.getItemAtPosition(position);
        activity.displayMealSetDetails(comboProduct);
    }
}
