/*
 * Passes a long press on a tagged product type to the edit listener when types are editable.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.product.models.ProductTypeEntity;

class ProductTypeLongClickListener implements View.OnLongClickListener {
    final ProductTypeLoader loader;
    ProductTypeLongClickListener(ProductTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onLongClick(View v) {
        if (loader.isTypeEditable) {
            ProductTypeEntity entity = ((ProductTypeEntity) v.getTag());
            if (entity != null) {
                loader.typeEditListener.onEditType(entity);
                return true;
            }
        }
        // Returning false when editing is off or the view has no type leaves the long press
        // unconsumed, so normal handling continues.
        return false;
    }
}
