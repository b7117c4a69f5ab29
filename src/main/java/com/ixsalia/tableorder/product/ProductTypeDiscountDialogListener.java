/*
 * Confirm dialog callbacks for ProductTypeDiscount: confirming saves, cancelling closes the screen
 * without saving, and dismissing does nothing.
 */
package com.ixsalia.tableorder.product;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductTypeDiscountDialogListener implements ConfirmDialog.ConfirmDialogListener {

    private final ProductTypeDiscount discount;

    ProductTypeDiscountDialogListener(ProductTypeDiscount discount) {
        this.discount = discount;
    }

    @Override
    public void onCancel() {
        discount.finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        discount.save();
    }
}
