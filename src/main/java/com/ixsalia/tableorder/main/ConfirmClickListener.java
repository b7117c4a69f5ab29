/*
 * Applies the edit dialog's inputs to its cart item when confirm is pressed, then hands the item
 * on through submitProduct. It switches the item to the chosen variant, writes the typed quantity
 * and price, and replaces the attributes with a filtered copy. When a tax adapter exists, it also
 * sets the selected options and refreshes pricing. A typed quantity of zero instead cancels the
 * dialog without submitting.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.entity.CartItem;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

class ConfirmClickListener implements android.view.View.OnClickListener {
    private final SelectedProductEditDialog dialog;

    ConfirmClickListener(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String qtyStr = dialog.qtyEdit.getText().toString();
        // The variant switch runs before the quantity, price and attribute writes, so those typed
        // values are set after copyFrom has loaded the variant.
        if (((BaseAttributeDialog) dialog).product.getVariantId() != dialog.nowSelectedProductId) {
            dialog.product.setVariantId(dialog.nowSelectedProductId);
            CartItem product = ((BaseAttributeDialog) dialog).product;
            product.copyFrom(product.getVariant());
        }
        if (qtyStr.length() > 0) {
            double qty = ToastUtil.parseDouble(qtyStr);
            // A zero quantity ends here: the callback's onCancel runs and nothing below is applied
            // or submitted.
            if (qty == 0.0d) {
                dialog.mCallback.onCancel();
                dialog.cancel();
                return;
            }
            ((BaseAttributeDialog) dialog).product.setQuantity(qty);
        }

        String priceStr = dialog.productPrice.getText().toString();
        if (priceStr.length() > 0) {
            double price = ToastUtil.parseDouble(priceStr);
            ((BaseAttributeDialog) dialog).product.setUnitPrice(price);
        }

        ArrayList<ProductAddon> attrs = ProductAddon.copyNonZero(dialog.attributes);
        ((BaseAttributeDialog) dialog).product.setAttributes(attrs);

        if (dialog.taxAdapter != null) {
            ArrayList<ProductOption> selectedPbs = new ArrayList<ProductOption>();
            for (ProductOption option : dialog.taxAdapter.taxes) {
                if (option.selectedFlag) {
                    selectedPbs.add(option);
                }
            }
            ((BaseAttributeDialog) dialog).product.setComponents(selectedPbs);
            ((BaseAttributeDialog) dialog).product.refreshPricing();
        }
        dialog.submitProduct();
    }
}
