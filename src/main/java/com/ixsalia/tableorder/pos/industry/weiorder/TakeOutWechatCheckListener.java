/*
 * Forwards each change of the take-out WeChat payment switch to the presenter by passing the new
 * checked state to setWechatPayment.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

/**
 * 完成对外卖微信支付的开关监听
 */
class TakeOutWechatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutWechatCheckListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.presenter.setWechatPayment(isChecked);
    }
}
