/*
 * Forwards each change of the take-out Alipay switch to the payment settings presenter by passing
 * the new checked state to setOrderAlipayPayment.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

/**
 * 完成对外卖支付宝开关的状态监听
 */
class TakeOutAlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutAlipayCheckListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.presenter.setOrderAlipayPayment(isChecked);
    }
}
