/*
 * Moves focus to the coupon dialog's threshold field when its surrounding row is tapped.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class ThresholdFocusClickListener implements View.OnClickListener {
    final CouponEditDialog editDialog;

    ThresholdFocusClickListener(CouponEditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        editDialog.etThreshold.requestFocus();
    }
}
