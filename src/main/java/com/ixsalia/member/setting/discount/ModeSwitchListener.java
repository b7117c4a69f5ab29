/*
 * Saves the switch state at once as the mode-enabled setting in PosSettings, then calls
 * refreshSettings(false) on the fragment's presenter.
 */
package com.ixsalia.member.setting.discount;

import android.widget.CompoundButton;

import app.pay.settings.PosSettings;

class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final VipSettingFragment fragment;
    ModeSwitchListener(VipSettingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PosSettings.getInstance().setModeEnabled(isChecked);
        fragment.presenter.refreshSettings(false);
    }
}
