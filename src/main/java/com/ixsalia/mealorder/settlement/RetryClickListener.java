/*
 * Click handler that passes any click to the activity's confirmPay, so a retry runs the payment
 * confirmation again.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SettlementActivity activity;

    RetryClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPay();
    }
}
