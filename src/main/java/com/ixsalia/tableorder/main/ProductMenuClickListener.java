/*
 * Handles a choice in a product's action menu: item 1 edits the product and item 0 processes it
 * online or offline by network state. The product is the object attached to the ArraySelectDialog,
 * and the product type comes from the menu listener's owner. If either is null, nothing happens.
 */
package com.ixsalia.tableorder.main;

import app.pay.settings.PosSettings;

import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

class ProductMenuClickListener implements SelectDialog.OnSelectListener<CharSequence> {
    final ProductItemMenuListener owner;

    ProductMenuClickListener(ProductItemMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position,
                               CharSequence item) {
        Product p = (Product) ((ArraySelectDialog) dialog).getObject();
        if (owner.owner.productType == null || p == null)
            return;
        // Combo products open the meal-set editor only when settings allow meal-set editing,
        // otherwise a toast says it can't be changed. Plain products open the product editor
        // prefilled.
        if (position == 1) {
            if (p instanceof ComboProduct) {
                if (PosSettings.getInstance().canEditMealSet()) {
                    owner.owner.mealSetDialog.get()
                            .showMealSet((ComboProduct) p);
                } else {
                    ToastUtil.show(R.string.pos_product_mealset_update_not);
                }
            } else {
                // IDs and prices are passed as strings. Quantity is passed only when the product
                // type tracks quantity, otherwise null.
                owner.owner.productDialog.get()
                        .showEdit("" + p.ID, p.name, p.name2,
                                "" + owner.owner.productType.ID,
                                owner.owner.productType.name, owner.owner.productType.hasQty ?
                                        "" + p.quantity : null, true,
                                "" + p.getPrice(), p.code, "" + p.getMemberPrice(), owner.owner.productCallback);

            }
        } else if (position == 0) {
            // Position 0 picks online or offline processing by current connectivity; positions
            // other than 0 and 1 are ignored.
            if (NetworkUtils.isConnected(owner.owner.mActivity)) {
                owner.owner.processProductOnline(p);
            } else {
                owner.owner.processProductOffline(p);
            }
        }
    }
}
