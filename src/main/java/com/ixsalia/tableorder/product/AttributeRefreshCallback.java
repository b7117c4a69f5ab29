/*
 * Editor callback that handles every edit, create and delete event the same way, by calling reload
 * on the holder's controller.
 */
package com.ixsalia.tableorder.product;

class AttributeRefreshCallback implements AttributeEditDialog.AttributeEditorCallback {
    final AttributeRefreshHolder holder;

    AttributeRefreshCallback(AttributeRefreshHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAttributeEdited(boolean dataChanged, String shopId, String name, String value, String myValue, String status, String shareStatus) {
        // None of the arguments are read, so a reload happens even when dataChanged is false.
        holder.controller.reload();
    }

    @Override
    public void onAttributeCreated(boolean dataChanged, String shopId, String name, String value, String myValue, String status, String shareStatus) {
        holder.controller.reload();
    }

    @Override
    public void onAttributeDeleted(boolean dataChanged, String shopId, String name, String value, String myValue, String status) {
        holder.controller.reload();
    }
}
