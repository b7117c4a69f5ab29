/*
 * Opens BuySmsActivity on click, passing the presenter's remaining SMS count as the extra
 * SMS_QUANTITY_LEFT.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Intent;
import android.view.View;

import com.ixsalia.member.setting.sms.BuySmsActivity;

class BuySmsClickListener implements View.OnClickListener {

    final DiscountMarketActivity activity;

    BuySmsClickListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BuySmsActivity.class);
        // The count is read at click time, so it matches the presenter's value when the click
        // happens.
        intent.putExtra("SMS_QUANTITY_LEFT", activity.marketPresenter.getSmsQuantityLeft());
        activity.startActivity(intent);
    }
}
