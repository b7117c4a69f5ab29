/*
 * Writes each change of the shift page switch straight into the PosSettings singleton, with no
 * separate save step, so the setting changes as soon as it is toggled.
 */
package com.ixsalia.tableorder.auth;

import android.widget.CompoundButton;

import app.pay.settings.PosSettings;

/**
 * 交班页开关的选中状态监听器
 */
class ShiftSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ShiftActivity activity;

    ShiftSwitchListener(ShiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PosSettings.getInstance().setShiftSwitchEnabled(isChecked);
    }
}
