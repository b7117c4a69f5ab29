/*
 * Makes a tap anywhere on the WeChat payment row act as a tap on its checkbox: performClick
 * toggles the box and fires its checked listener.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WechatPaymentRowClickListener implements View.OnClickListener {
    final TakeOutPaymentSettingsActivity activity;

    WechatPaymentRowClickListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.content.wechatPaymentLayout.checkBox.getView().performClick();
    }
}
