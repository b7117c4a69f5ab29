/*
 * Copies the first switch's checked state into the fragment's currentSettings on every change, so
 * that object tracks the switch.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class PaymentSettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopPaymentSettingsFragment fragment;

    PaymentSettingsSwitchListener(WeshopPaymentSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.currentSettings.setFirstSwitchChecked(isChecked);
    }
}
