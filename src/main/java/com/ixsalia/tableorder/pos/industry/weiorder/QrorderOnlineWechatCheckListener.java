package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.ixsalia.tableorder.R;

class QrorderOnlineWechatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QrorderMarketingFragment fragment;
    private boolean reverting;

    QrorderOnlineWechatCheckListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (reverting) {
            return;
        }
        // At least one payment approach has to stay enabled
        if (!isChecked) {
            // Turning off while offline WeChat is also off would leave no approach, so this switch is
            // checked again and nothing is saved.
            if (!fragment.content.offlineWechatLayout.checkBox.getView().isChecked()) {
                reverting = true;
                fragment.content.onlineWechatLayout.checkBox.getView().setChecked(true);
                reverting = false;
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setMarketingEnabled(isChecked);
            }
        } else {
            // Enabling needs an Alipay account; with none, the bind dialog opens and the switch
            // goes back off unsaved.
            if (TextUtils.isEmpty(fragment.presenter.getAlipayAccount())) {
                fragment.presenter.showWechatBindDialog();
                reverting = true;
                fragment.content.onlineWechatLayout.checkBox.getView().setChecked(false);
                reverting = false;
            } else {
                fragment.presenter.setMarketingEnabled(isChecked);
            }
        }
    }
}
