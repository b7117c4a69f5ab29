/*
 * Opens WeshopCouponsActivity with the marketing activity's current coupons in the "couponList"
 * extra and starts it for a result, so the edited list comes back to TakeOutMarketingActivity
 * under request code 1.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

class CouponsClickListener implements View.OnClickListener {
    final TakeOutMarketingActivity takeOutMarketingActivity;

    CouponsClickListener(TakeOutMarketingActivity takeOutMarketingActivity) {
        this.takeOutMarketingActivity = takeOutMarketingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(takeOutMarketingActivity.getActivity(), WeshopCouponsActivity.class);
        intent.putExtra("couponList", takeOutMarketingActivity.coupons);
        takeOutMarketingActivity.startActivityForResult(intent, 1);
    }
}
