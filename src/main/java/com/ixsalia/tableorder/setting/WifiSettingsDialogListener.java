/*
 * Dialog listener whose cancel action, not confirm, opens the system Wi-Fi settings screen and
 * then dismisses the activity's pcdSettingWifi dialog. Confirm and dismiss do nothing.
 */
package com.ixsalia.tableorder.setting;

import android.content.Intent;
import android.provider.Settings;

import com.ixsalia.ui.dialog.ConfirmDialog;

class WifiSettingsDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DateSettingActivity activity;

    WifiSettingsDialogListener(DateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

        activity.pcdSettingWifi.dismiss();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {

    }
}
