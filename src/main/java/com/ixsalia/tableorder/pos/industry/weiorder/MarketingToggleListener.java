/*
 * Guards a checkbox standing for arrival pay under the rule that one payment approach stays on;
 * accepted changes are saved through the presenter's setAppendToReceipt.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.tableorder.R;

class MarketingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopMarketingFragment fragment;

    MarketingToggleListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At least one payment approach has to stay enabled
        if (!isChecked) {
            // Unchecking is refused when WeChat pay is disabled on the fragment or its checkbox is
            // unchecked; the arrival-pay box is checked again and an error shown.
            if (!fragment.wechatPayEnabled || !fragment.content.layoutWechatPay.checkBox.getView().isChecked()) {
                fragment.content.layoutArrivalPay.checkBox.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setAppendToReceipt(isChecked);
            }
        } else {
            fragment.presenter.setAppendToReceipt(isChecked);
        }
    }
}
