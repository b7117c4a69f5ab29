/*
 * Lazily builds the activity's attribute selection dialog, with LazyValue calling init to create
 * it. The dialog's result callback routes temporary-price products to the activity's dialog that
 * asks for a name and a price. Every other result, a null product included, goes straight to the
 * activity's selected list.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.tableorder.product.AttributeSelectDialog;

class ProductDialogProvider extends LazyValue<AttributeSelectDialog> {
    final TableOrderActivity tableOrderActivity;

    ProductDialogProvider(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    protected AttributeSelectDialog init() {
        return new AttributeSelectDialog(tableOrderActivity.getActivity(),
                (product, pendingItems, taste, totalTastePrice) -> {
                    if (product != null && product.isTempPriceProduct() /*是临时菜品，需要输入改临时菜品的名称和价格*/) {
                        // 加菜时，选择菜品属性的dialog
                        tableOrderActivity.showTempPriceProductDialog(product, pendingItems, taste);
                    } else {
                        tableOrderActivity.addProductToSelectedList(product, pendingItems, taste);
                    }
                });
    }
}
