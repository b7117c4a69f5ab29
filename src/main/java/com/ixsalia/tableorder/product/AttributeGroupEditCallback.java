/*
 * Editor callback bound to one attribute item and its row view in the group activity. An edit to
 * the same type updates the item and the row's name and price text in place; an edit to a
 * different type removes the row and has the presenter reload under the new value. A delete only
 * removes the row, and a create reloads through the presenter.
 */
package com.ixsalia.tableorder.product;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.StringUtils;

class AttributeGroupEditCallback implements AttributeEditDialog.AttributeEditorCallback {
    final ProductAttributeGroupActivity groupActivity;
    final ProductAddon attributeItem;
    final View itemView;

    AttributeGroupEditCallback(ProductAttributeGroupActivity activity, ProductAddon attributeItem, View itemView) {
        this.groupActivity = activity;
        this.attributeItem = attributeItem;
        this.itemView = itemView;
    }

    @Override
    public void onAttributeEdited(boolean dataChanged, String shopId, String name, String value, String myValue, String status, String shareStatus) {
        // The value argument carries the chosen type id as text; it is parsed to an int and
        // widened to long before being compared with the item's typeID.
        long typeId = StringUtils.parseInt(value);
        // Same type: update the item in place; otherwise remove it here and reload under the new type
        if (typeId == attributeItem.typeID) {
            attributeItem.name = name;
            // The numeric price comes from the status argument, parsed as a double, while myValue
            // becomes the attribute text.
            attributeItem.value = StringUtils.parseDouble(status);
            attributeItem.attributeText = myValue;
            // The label is rebuilt after the value changes so the price view shows the new price;
            // both TextViews are read from tags on itemView keyed by these view ids, so the row
            // must carry both tags.
            attributeItem.buildPriceLabel();
            TextView nameView = (TextView) itemView.getTag(R.id.item_attribute_group_name_view);
            TextView priceView = (TextView) itemView.getTag(R.id.item_attribute_group_price_view);
            nameView.setText(attributeItem.name);
            priceView.setText(attributeItem.priceLabel);
        } else {
            groupActivity.deleteAttributeView(shopId, itemView);
            groupActivity.presenter.loadCreateAttributes(shopId, groupActivity.productTypeId, value);
        }
    }

    @Override
    public void onAttributeCreated(boolean dataChanged, String shopId, String name, String value, String myValue, String status, String shareStatus) {
        groupActivity.presenter.loadCreateAttributes(shopId, groupActivity.productTypeId, value);
    }

    @Override
    public void onAttributeDeleted(boolean dataChanged, String shopId, String name, String value, String myValue, String status) {
        groupActivity.deleteAttributeView(shopId, itemView);
    }
}
