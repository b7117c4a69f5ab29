package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * Makes the whole order Alipay row act as its checkbox.
 */
class OrderAlipayRowClickListener implements View.OnClickListener {
    final TakeOutPaymentSettingsActivity activity;

    OrderAlipayRowClickListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.content.orderAlipayLayout.checkBox.getView().performClick();
    }
}
