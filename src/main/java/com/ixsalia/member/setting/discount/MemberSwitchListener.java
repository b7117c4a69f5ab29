/*
 * Writes the switch state straight to the credit-enabled setting in PosSettings and then calls
 * refreshSettings(false) on the fragment's presenter. There is no edit buffer and no save step.
 */
package com.ixsalia.member.setting.discount;

import android.widget.CompoundButton;

import app.pay.settings.PosSettings;

class MemberSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final VipSettingFragment fragment;
    MemberSwitchListener(VipSettingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PosSettings.getInstance().setCreditEnabled(isChecked);
        fragment.presenter.refreshSettings(false);
    }
}
