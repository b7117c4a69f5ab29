/*
 * Copies the second switch's checked state into the fragment's currentSettings on every change, so
 * that object tracks the switch.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class PaymentSettingsFragmentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopPaymentSettingsFragment fragment;

    PaymentSettingsFragmentSwitchListener(WeshopPaymentSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.currentSettings.setSecondSwitchChecked(isChecked);
    }
}
