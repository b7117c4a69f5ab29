package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.product.models.ProductAddon;

/**
 * Click on a cell of the attribute rule grid. The add cell (null item) opens an empty
 * AttributeEditDialog; an attribute cell opens the dialog on that attribute. Every stored change
 * reloads the grid.
 */
class AttributeItemClickListener implements View.OnClickListener {

    final ProductAttributeRule.ProductAttributeAdapter adapter;

    AttributeItemClickListener(ProductAttributeRule.ProductAttributeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ProductAttributeRule.ProductAttributeAdapter.ViewHolder holder =
                (ProductAttributeRule.ProductAttributeAdapter.ViewHolder) view.getTag();
        if (holder == null) {
            return;
        }
        // The item travels on the attribute view's tag; the add cell carries null.
        ProductAddon item = (ProductAddon) holder.attribute.getTag();
        AttributeEditDialog dialog = new AttributeEditDialog(view.getContext());
        adapter.observer = dialog;
        dialog.setCallback(new AttributeEditDialog.AttributeEditorCallback() {
            @Override
            public void onAttributeCreated(boolean dataChanged, String id, String name, String groupId, String attributeText, String value, String note) {
                if (dataChanged) {
                    adapter.reloadData();
                }
            }

            @Override
            public void onAttributeEdited(boolean dataChanged, String id, String name, String groupId, String attributeText, String value, String note) {
                if (dataChanged) {
                    adapter.reloadData();
                }
            }

            @Override
            public void onAttributeDeleted(boolean dataChanged, String id, String name, String value, String typeId, String attributeText) {
                if (dataChanged) {
                    adapter.reloadData();
                }
            }
        });
        if (item == null) {
            dialog.show(null, null, null, null, null, null);
        } else {
            dialog.show("" + item.id, item.name, "" + item.typeID, "" + item.value, item.attributeText, item.note);
        }
    }
}
