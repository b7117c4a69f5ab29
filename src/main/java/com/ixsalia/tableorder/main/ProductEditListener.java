/*
 * Attribute editor callback that makes the attribute dialog refresh its attributes after any
 * delete, create or edit. All three handlers ignore their arguments, including the operation flag,
 * and call the same refresh.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.product.AttributeEditDialog;

class ProductEditListener implements AttributeEditDialog.AttributeEditorCallback {
    final AttributeDialog attributeDialog;

    ProductEditListener(AttributeDialog attributeDialog) {
        this.attributeDialog = attributeDialog;
    }

    /**
     * Fires after the editor removes an attribute, and the refresh runs even when isDeleteOperator
     * is false.
     */
    @Override
    public void onAttributeDeleted(boolean isDeleteOperator, String tasteCategoryId, String productId, String optionId,
                  String attributeName, String servingQuantityName) {
        attributeDialog.refreshAttributes2();
    }

    @Override
    public void onAttributeCreated(boolean isAddOperator, String tasteCategoryId, String productId, String optionId,
                  String attributeName, String servingQuantityName, String unitName) {
        attributeDialog.refreshAttributes2();
    }

    @Override
    public void onAttributeEdited(boolean isUpdateOperator, String tasteCategoryId, String productId, String optionId,
                  String attributeName, String servingQuantityName, String unitName) {
        attributeDialog.refreshAttributes2();
    }
}
