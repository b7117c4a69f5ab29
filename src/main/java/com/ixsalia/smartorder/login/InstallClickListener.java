package com.ixsalia.smartorder.login;

import android.app.Activity;
import android.view.View;

import com.ixsalia.util.UpgradeUtil;

/**
 * "Install" of the update dialog: closes the dialog and hands the downloaded APK to the system
 * installer.
 */
class InstallClickListener implements View.OnClickListener {
    final UpgradeManager upgradeManager;

    InstallClickListener(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onClick(View v) {
        if (upgradeManager.updateDialog != null) {
            upgradeManager.updateDialog.dismiss();
        }
        UpgradeUtil.installApk((Activity) upgradeManager.mContext);
    }
}
