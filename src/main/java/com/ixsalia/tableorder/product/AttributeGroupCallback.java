/*
 * Editor callback for the group activity: a created attribute makes the presenter reload
 * attributes for the shop, the activity's productTypeId and the given value, while edit and delete
 * events do nothing here.
 */
package com.ixsalia.tableorder.product;

class AttributeGroupCallback implements AttributeEditDialog.AttributeEditorCallback {
    final ProductAttributeGroupActivity groupActivity;

    AttributeGroupCallback(ProductAttributeGroupActivity activity) {
        this.groupActivity = activity;
    }

    @Override
    public void onAttributeDeleted(boolean dataChanged, String shopId, String name, String value, String myValue, String status) {
    }

    @Override
    public void onAttributeCreated(boolean dataChanged, String shopId, String name, String value, String myValue, String status, String shareStatus) {
        // The dialog's value string is passed on unparsed as the third argument.
        groupActivity.presenter.loadCreateAttributes(shopId, groupActivity.productTypeId, value);
    }

    @Override
    public void onAttributeEdited(boolean dataChanged, String shopId, String name, String value, String myValue, String status, String shareStatus) {
    }
}
