/*
 * Opens WeshopCouponsActivity with the fragment's coupons under the extra "couponList", started
 * for result with request code 1 so the reply comes back to the fragment with that code.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

class MarketingCouponsOpenClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    MarketingCouponsOpenClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),WeshopCouponsActivity.class);
        intent.putExtra("couponList",fragment.coupons);
        fragment.startActivityForResult(intent,1);
    }
}
