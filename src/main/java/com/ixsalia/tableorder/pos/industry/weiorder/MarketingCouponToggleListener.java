/*
 * Guards the WeChat pay checkbox of the marketing screen: unchecking is refused while arrival pay
 * is also off, and checking is refused when no WeChat pay name exists and AppConfig reports pay
 * disabled.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.TextUtils;
import android.widget.CompoundButton;

import app.pay.config.AppConfig;

import com.ixsalia.tableorder.R;

class MarketingCouponToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopMarketingFragment fragment;

    MarketingCouponToggleListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At least one payment approach has to stay enabled
        if (!isChecked) {
            // With arrival pay unchecked too, the WeChat box is checked again and an error shown
            // instead of saving, so one approach stays on.
            if (!fragment.content.layoutArrivalPay.checkBox.getView().isChecked()) {
                fragment.content.layoutWechatPay.checkBox.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setWechatPayEnabled(isChecked);
            }
        } else {
            // Both conditions must hold to refuse: a bind dialog is shown and the box is unchecked
            // again, and nothing is saved.
            if (TextUtils.isEmpty(fragment.presenter.getWechatPayName())
                    && !AppConfig.getInstance().isPayEnabled()) {
                fragment.presenter.showBindDialog();
                fragment.content.layoutWechatPay.checkBox.getView().setChecked(false);
            } else {
                fragment.presenter.setWechatPayEnabled(isChecked);
            }
        }
    }
}
