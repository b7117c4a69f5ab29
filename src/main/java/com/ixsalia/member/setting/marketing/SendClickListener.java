/*
 * Sends the message on click, unless checkSmsContent returns true, which stops the send before
 * sendMessage runs.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    SendClickListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkSmsContent()) return;
        activity.sendMessage();
    }
}
