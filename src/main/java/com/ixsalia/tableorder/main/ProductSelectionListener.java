/*
 * Handles product list events on the order screen: tapped products are added to the selected list,
 * and list updates show or hide the empty-category hint.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.product.models.Product;

import java.util.ArrayList;

class ProductSelectionListener implements ProductAdapter.ProductListener {
    final TableOrderActivity activity;

    ProductSelectionListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addItem(Product curItem) {
        // A settlement order takes no new items, so the tap is ignored.
        if (activity.isSettlementOrder()) {
            return;
        }
//                    此处为加菜
        activity.addProductToSelectedList(curItem);
        // For a product with attributes, the last selected row is opened right after the add, so
        // the new item can be edited.
        if (curItem.hasAttributes()) {
            AdapterUtil.openLastSelectedItem(activity.selectedAdapter);
        }
    }

    @Override
    public void updateItems(ArrayList<Product> items) {
        //没有商品类别时显示提示
        if (activity.productTypeAdapter.isTypeListEmpty()) {
            activity.noType.setVisibility(View.VISIBLE);
        } else {
            activity.noType.setVisibility(View.GONE);
        }
    }
}
