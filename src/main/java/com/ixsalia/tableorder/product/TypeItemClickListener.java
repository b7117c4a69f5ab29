/*
 * Handles a click on a product type entry whose tag is a map with an "id" key. If that id differs
 * from the list's selected type, the type is first selected through the type list view. The type
 * dialog opens only if the view was already activated before the click.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

class TypeItemClickListener implements View.OnClickListener {
    final ProductList.TypeListAdapter adapter;

    TypeItemClickListener(ProductList.TypeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Activation is read before any reselection, so a click on an inactive entry only selects
        // it.
        boolean isSelected = view.isActivated();
        HashMap<String, Object> map = (HashMap<String, Object>) view.getTag();
        String selectedTypeID = (String) map.get("id");
        if (!selectedTypeID.equals(adapter.productList.selectedTypeID)) {
            ToastUtil.println("编辑的类型，不是选中的类型。理论上这里不会出现");
            int position = adapter.indexOfType(selectedTypeID);
            adapter.productList.performItemClickInTypeListView(position);
        }

        if (!isSelected) {
            return;
        }

        adapter.productList.showTypeDialog(map);
    }
}
