package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.tableorder.R;

class QrorderPaymentToggleListener implements CompoundButton.OnCheckedChangeListener {
    final QrorderMarketingFragment fragment;

    QrorderPaymentToggleListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At least one payment approach has to stay enabled
        if (!isChecked) {
            // With cashSwitch also off, cashView is checked again and an error shown instead of
            // saving; enabling is always saved.
            if (!fragment.content.cashSwitch.holder.getView().isChecked()) {
                fragment.content.cashView.holder.getView().setChecked(true);
                fragment.showError(fragment.getString(R.string.weshop_payment_no_pay_approach));
            } else {
                fragment.presenter.setCashEnabled(isChecked);
            }
        } else {
            fragment.presenter.setCashEnabled(isChecked);
        }
    }
}
