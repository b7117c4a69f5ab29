/*
 * Sends a tap on a combo product cell to MealSetDialog.onProductClick, unless the cell's group
 * allows zero picks.
 */
package com.ixsalia.mealorder.createorder;

import android.view.View;

class MealSetItemClickListener implements View.OnClickListener {
    final MealSetDialog dialog;

    MealSetItemClickListener(MealSetDialog mealSetDialog) {
        dialog = mealSetDialog;
    }

    @Override
    public void onClick(View v) {
        MealSetDialog.ProductItemHolder holder = (MealSetDialog.ProductItemHolder) v.getTag();
        if (holder.requiredCount < 1) {
            // 商品不能选
            return;
        }
        dialog.onProductClick(v, holder);
    }
}
