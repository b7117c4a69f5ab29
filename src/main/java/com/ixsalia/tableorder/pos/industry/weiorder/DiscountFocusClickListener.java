/*
 * Moves focus to the coupon dialog's discount field when its surrounding row is tapped.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class DiscountFocusClickListener implements View.OnClickListener {
    final CouponEditDialog editDialog;

    DiscountFocusClickListener(CouponEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        editDialog.etDiscount.requestFocus();
    }
}
