/*
 * Shows the activity's smsTypeDialog on each click; that field must be assigned before the first
 * click.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

class SmsTypeClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    SmsTypeClickListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.smsTypeDialog.show();
    }
}
