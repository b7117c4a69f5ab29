package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.tableorder.R;

class QrorderOfflineAlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QrorderMarketingFragment fragment;

    QrorderOfflineAlipayCheckListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At least one payment approach has to stay enabled
        if (!isChecked) {
            // With online Alipay also off, this switch is checked again and an error shown instead of
            // saving; enabling is always saved.
            if (!fragment.content.onlineAlipayLayout.checkBox.getView().isChecked()) {
                fragment.content.offlineAlipayLayout.checkBox.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setCashEnabled(isChecked);
            }
        } else {
            fragment.presenter.setCashEnabled(isChecked);
        }
    }
}
