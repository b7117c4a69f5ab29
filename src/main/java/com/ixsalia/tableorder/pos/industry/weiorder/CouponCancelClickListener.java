/*
 * Forwards a click on the coupon dialog's cancel button to the dialog's callback, passing the
 * dialog itself; nothing happens while no callback is set.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class CouponCancelClickListener implements View.OnClickListener {
    final CouponEditDialog editDialog;

    CouponCancelClickListener(CouponEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        CouponEditDialog.CouponEditCallback cb = editDialog.callback;
        if (cb != null)
            cb.onCancel(editDialog);
    }
}
