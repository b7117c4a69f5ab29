/*
 * Lazily builds the attribute-select dialog for a SelectedProductEditDialog. Its callback writes
 * the chosen product ID, the price and the taste products back into that edit dialog.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.product.AttributeSelectDialog;
import com.ixsalia.util.ToastUtil;

class AttributeSelectLazy extends LazyValue<AttributeSelectDialog> {

    final SelectedProductEditDialog dialog;

    AttributeSelectLazy(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected AttributeSelectDialog init() {
        // When a choice is made, the selected ID is stored before the matching product is looked
        // up.
        return new AttributeSelectDialog(dialog.mContext, (productName, selectedProductList, productId, productPrice) -> {
            dialog.nowSelectedProductId = productId;
            final Product matchedProduct = ((BaseAttributeDialog) dialog).product.findProductById(productId);
            // If no product has that ID, the price label keeps its previous text, but the taste
            // products are still set.
            if (matchedProduct != null){
                dialog.productPrice.setText(ToastUtil.formatPrice(matchedProduct.getPrice()));
            }
            dialog.setTasteProducts(selectedProductList);
        });
    }
}
