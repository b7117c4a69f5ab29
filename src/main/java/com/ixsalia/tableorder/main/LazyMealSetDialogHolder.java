package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.tableorder.product.MealSetDialog;

/**
 * Builds the meal-set editor of the product grid on first use; an edited set reloads the grid.
 */
class LazyMealSetDialogHolder extends LazyValue<MealSetDialog> {
    final ProductAdapter adapter;

    LazyMealSetDialogHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected MealSetDialog init() {
        MealSetDialog dialog = new MealSetDialog(adapter.mActivity);
        dialog.setOnDismissListener(d -> adapter.reloadData());
        return dialog;
    }
}
