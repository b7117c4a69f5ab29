/*
 * Forwards a click on the coupon dialog's delete button to the dialog's callback, passing the
 * dialog itself; nothing happens while no callback is set.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class CouponDeleteClickListener implements View.OnClickListener {
    final CouponEditDialog editDialog;

    CouponDeleteClickListener(CouponEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        CouponEditDialog.CouponEditCallback cb = editDialog.callback;
        if (cb != null)
            cb.onDelete(editDialog);
    }
}
