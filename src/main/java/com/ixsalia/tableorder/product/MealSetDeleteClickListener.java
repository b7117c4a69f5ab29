package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * Click listener for delete/remove product from meal set button
 * Removes the selected product from the meal set display
 * 从套餐中删除商品按钮点击监听器
 * 从套餐显示中移除选定的商品
 */
class MealSetDeleteClickListener implements View.OnClickListener {
    /** Reference to parent activity / 父Activity引用 */
    final MealSetActivity mealSetActivity;
    
    MealSetDeleteClickListener(MealSetActivity activity) {
        this.mealSetActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping outside a recognised item row does nothing.
        MealSetActivity.ProductItemHolder productItemHolder = mealSetActivity.getHolder(view);
        if (productItemHolder != null) {
            int position = (Integer) productItemHolder.deleteButton.getTag();
            int childCount = mealSetActivity.vgSelectedProducts.getChildCount();
            // The whole row layout is removed from the selected products, not just the button.
            mealSetActivity.deleteProductItemFromSelectedProducts(productItemHolder.itemLayout);
        }
    }
}
