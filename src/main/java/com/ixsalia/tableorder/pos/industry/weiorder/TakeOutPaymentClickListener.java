/*
 * Forwards a click to the WeChat checkbox view's performClick, so tapping here acts like tapping
 * that checkbox.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class TakeOutPaymentClickListener implements View.OnClickListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutPaymentClickListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.content.orderWechatLayout.checkBox.getView().performClick();
    }
}
