/*
 * Forwards each click to init on the activity's market presenter and ignores the clicked view.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

class InitClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    InitClickListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onClick(View v) {
        activity.marketPresenter.init();
    }
}
