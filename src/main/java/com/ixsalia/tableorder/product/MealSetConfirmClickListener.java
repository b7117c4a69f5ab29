/*
 * Confirms the meal set selection dialog. Each item group in selectedViewsPerItem must hold
 * exactly its requiredCounts entry, and each selected view's SelectedProductTag becomes a Product
 * with quantity 1.0 that carries its chosen attributes. The products are loaded into the dialog's
 * mealSet and checked by SellOffChecker. Only then are they handed to the dialog callback, and the
 * dialog closes.
 */
package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.view.View;

import com.ixsalia.common.SellOffChecker;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class MealSetConfirmClickListener implements View.OnClickListener {
    final MealSetSelectDialog dialog;
    final Activity activity;

    MealSetConfirmClickListener(MealSetSelectDialog mealSetSelectDialog, Activity activity) {
        dialog = mealSetSelectDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ArrayList<Product> selectedProducts = new ArrayList<Product>();
        new HashMap<>();
        dialog.mealSet.resetPending();
        for (int i = 0; i < dialog.selectedViewsPerItem.length; i++) {
            ArrayList<View> selectedViews = dialog.selectedViewsPerItem[i];
            // Too few and too many selections both abort with a toast. resetPending has already
            // run at that point, and the dialog stays open.
            if (selectedViews.size() != dialog.requiredCounts[i]) {
                ToastUtil.showToast(R.string.pos_product_mealset_product_no_selected);
                return;
            }

            for (View view : selectedViews) {
                MealSetSelectDialog.SelectedProductTag selectItem = (MealSetSelectDialog.SelectedProductTag) view.getTag();
                Product tempProduct = new Product(selectItem.productID, selectItem.productName.getText().toString(), 1.0);
                tempProduct.setSelectedAttributes(selectItem.selectedAttributes);
                selectedProducts.add(tempProduct);
            }
        }
        dialog.mealSet.loadItems(null, selectedProducts);
        dialog.mealSet.getPendingJson();
        // A failed sell-off check returns before the callback, so the dialog stays open. On
        // success the callback runs before cancel.
        if (!SellOffChecker.checkSellOff(activity,dialog.mealSet)
                ) {
            return;
        }
        dialog.callback.onMealSetSelected(dialog.mealSet);
        dialog.cancel();
    }
}
