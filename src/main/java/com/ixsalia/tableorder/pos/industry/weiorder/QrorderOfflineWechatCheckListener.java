package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.tableorder.R;

class QrorderOfflineWechatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QrorderMarketingFragment fragment;

    QrorderOfflineWechatCheckListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At least one payment approach has to stay enabled
        if (!isChecked) {
            // With online WeChat also off, this switch is checked again and an error shown instead
            // of saving; enabling is always saved.
            if (!fragment.content.onlineWechatLayout.checkBox.getView().isChecked()) {
                fragment.content.offlineWechatLayout.checkBox.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setAlipayEnabled(isChecked);
            }
        } else {
            fragment.presenter.setAlipayEnabled(isChecked);
        }
    }
}
