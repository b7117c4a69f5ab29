/*
 * Makes the back button behave like the system back key by calling the coupons activity's
 * onBackPressed.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class CouponsBackClickListener implements View.OnClickListener {
    final WeshopCouponsActivity activity;

    CouponsBackClickListener(WeshopCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
