/*
 * Copies the payment push switch's checked state into the fragment's presenter on every change,
 * whether the change comes from a tap or from code.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class PaymentPushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopBindingFragment fragment;

    PaymentPushSwitchListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.setPaymentPushEnabled(isChecked);
    }
}
