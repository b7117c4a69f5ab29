package com.ixsalia.tableorder.product;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for products within the meal set selection
 * Opens product list to select different products for the meal set
 * 套餐选择内商品的点击监听器
 * 打开商品列表为套餐选择不同的商品
 */
class MealSetProductClickListener implements View.OnClickListener {
    /** Reference to parent activity / 父Activity引用 */
    final MealSetActivity mealSetActivity;
    
    MealSetProductClickListener(MealSetActivity activity) {
        this.mealSetActivity = activity;
    }

    @Override
    public void onClick(View view) {
        MealSetActivity.ProductItemHolder productItemHolder = mealSetActivity.getHolder(view);
        // Rows without a holder are ignored.
        if (productItemHolder!=null) {
            Intent intent=new Intent(mealSetActivity, ProductList.class);
            // Sends the products already in this set item, and the row's position among the
            // selected products.
            intent.putExtra("productIDs", productItemHolder.productIDs);
            intent.putExtra("productItemIndex",
                    //当前需要编辑的套餐项目的索引
                    mealSetActivity.vgSelectedProducts.indexOfChild(productItemHolder.itemLayout));
            // Request code 2 identifies this pick when the result comes back.
            mealSetActivity.startActivityForResult(intent, 2);
        }
    }
}
