package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.ixsalia.tableorder.R;

class QrorderOnlineAlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QrorderMarketingFragment fragment;
    private boolean reverting;

    QrorderOnlineAlipayCheckListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (reverting) {
            return;
        }
        // At least one payment approach has to stay enabled
        if (!isChecked) {
            // Turning off while offline Alipay is also off would leave no approach, so this switch
            // is checked again and nothing is saved.
            if (!fragment.content.offlineAlipayLayout.checkBox.getView().isChecked()) {
                reverting = true;
                fragment.content.onlineAlipayLayout.checkBox.getView().setChecked(true);
                reverting = false;
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setWechatEnabled(isChecked);
            }
        } else {
            // Enabling needs the account the presenter keeps for it; with none, the Alipay bind
            // dialog opens and the switch goes back off unsaved.
            if (TextUtils.isEmpty(fragment.presenter.getWechatAccount())) {
                fragment.presenter.showAlipayBindDialog();
                reverting = true;
                fragment.content.onlineAlipayLayout.checkBox.getView().setChecked(false);
                reverting = false;
            } else {
                fragment.presenter.setWechatEnabled(isChecked);
            }
        }
    }
}
