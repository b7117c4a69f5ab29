/*
 * Item click handler for the product type filter list. A row backed by a map sets the activity's
 * selected type id and name from its "id" and "name" entries. A row with no map at position 1
 * clears both. Either case then reloads the products.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class TypeFilterItemClickListener implements AdapterView.OnItemClickListener {

    final ProductPictureManagementActivity activity;
    TypeFilterItemClickListener(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap map = (HashMap) parent.getItemAtPosition(position);
        if (map == null) {
            // A null item at any other position, such as 0, changes nothing and does not reload.
            if(position == 1){
                activity.selectedTypeID = null;
                activity.selectedTypeName = null;
                activity.productAdapter.loadProducts();
            }
        } else {
            activity.selectedTypeID = (String) map.get("id");
            activity.selectedTypeName = (String) map.get("name");
            activity.productAdapter.loadProducts();
        }
    }
}
