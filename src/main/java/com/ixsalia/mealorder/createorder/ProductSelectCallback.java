/*
 * Returns a confirmed ProductSelectDialog result to the combo cell it was opened for. The item's
 * attributes go through MealSetDialog.applyAttributes, then the combo total is recomputed.
 */
package com.ixsalia.mealorder.createorder;

import android.util.Pair;
import android.view.View;

import com.ixsalia.entity.CartItem;

class ProductSelectCallback implements ProductSelectDialog.OnProductConfirmListener {
    final Pair<View, MealSetDialog.ProductItemHolder> viewTagPair;
    final MealSetDialog dialog;

    ProductSelectCallback(MealSetDialog mealSetDialog, Pair<View, MealSetDialog.ProductItemHolder> productItemHolderPair) {
        dialog = mealSetDialog;
        viewTagPair = productItemHolderPair;
    }

    @Override
    public void onConfirm(CartItem orderproduct) {
        if (viewTagPair != null) {
            // A multi-selectable cell repeats the pick requiredCount times, so a single-product
            // group with a count of 3 is filled in one confirmation.
            if (viewTagPair.second.multiSelectable) {
                for (int outQty = 0; outQty < viewTagPair.second.requiredCount; outQty++) {
                    dialog.applyAttributes(orderproduct.getAttributes(), viewTagPair.first, viewTagPair.second);
                }
            } else {
                dialog.applyAttributes(orderproduct.getAttributes(), viewTagPair.first, viewTagPair.second);
            }
        }
        dialog.updateTotalPrice();
    }
}
