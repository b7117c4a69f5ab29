/*
 * Confirm handler for the attribute dialog: copies the attributes with non-zero values onto the
 * product as its addons, then closes the dialog and submits the product.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.product.models.ProductAddon;

import java.util.ArrayList;

class ProductListConfirmClickListener implements View.OnClickListener {
    final AttributeDialog attributeDialog;

    ProductListConfirmClickListener(AttributeDialog attributeDialog) {
        this.attributeDialog = attributeDialog;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ProductAddon> productAddonList = ProductAddon.copyNonZero(attributeDialog.attributes);
        // Addons are set before submitProduct runs, so the submitted product carries them.
        attributeDialog.product.setAddons(productAddonList);

        attributeDialog.cancel();
        attributeDialog.submitProduct();
    }
}
