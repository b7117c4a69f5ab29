/*
 * Forwards every checked-state change of the box it is attached to into
 * presenter.setOrderWechatPayment; the payment settings activity attaches it to the order WeChat
 * row.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class WechatPaymentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TakeOutPaymentSettingsActivity activity;

    WechatPaymentCheckListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.presenter.setOrderWechatPayment(b);
    }
}
