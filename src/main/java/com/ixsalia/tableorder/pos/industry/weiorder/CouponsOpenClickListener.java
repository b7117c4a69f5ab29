/*
 * Opens the coupon list screen from the payment settings fragment, passing the current coupons
 * under "couponList" and starting it for a result with request code 1.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

class CouponsOpenClickListener implements android.view.View.OnClickListener {
    final WeshopPaymentSettingsFragment fragment;

    CouponsOpenClickListener(WeshopPaymentSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), WeshopCouponsActivity.class);
        intent.putExtra("couponList", fragment.currentSettings.getCoupons());
        fragment.startActivityForResult(intent, 1);
    }
}
