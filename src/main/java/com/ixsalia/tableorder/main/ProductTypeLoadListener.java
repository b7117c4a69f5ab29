/*
 * Feeds product categories to the product adapter. A full load is turned into a list of string
 * maps and handed over in one call, while a single added or changed type is passed on directly.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ProductTypeLoadListener implements ProductTypeLoader.ProductTypeCallback {
    final TableOrderActivity activity;

    ProductTypeLoadListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductTypesLoaded(ArrayList<ProductTypeEntity> productTypes) {
        ArrayList<HashMap<String, String>> productTypeDataSource2 = new ArrayList<>();
        HashMap<String, String> map;
        // The id is built by appending the digits 50001 to the shop id as text, so shop 12 gives
        // 1250001, and the category with that id is left out.
        long iWaiterID = ToastUtil.parseLong(activity.getIxsaliaPreferenceManager().getShopId() + "50001");
        for (ProductTypeEntity type : productTypes) {
            if (type.ID == iWaiterID) {
                continue;
            }
            map = new HashMap<>();
            map.put("id", type.ID + "");
            map.put("name", type.name);
            // Each map holds id, name and isQty, with hasQty stored as "1" or "0"; the maps keep
            // the order of the loaded list.
            map.put("isQty", type.hasQty ? "1" : "0");

            productTypeDataSource2.add(map);
        }

        activity.productAdapter.setHashMapData(productTypeDataSource2);
    }

    @Override
    public void onProductTypeAdded(ProductTypeEntity type) {
        activity.productAdapter.setProductType(type);
    }

    @Override
    public void onProductTypeChanged(ProductTypeEntity type) {
        activity.productAdapter.setProductType(type);
    }
}
