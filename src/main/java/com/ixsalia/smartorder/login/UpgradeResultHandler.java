/*
 * Handles every message, without checking what, by filling the update dialog with the version in
 * patchDir, the new-feature label and msg.obj, then offering install when the APK for that version
 * is downloaded, or download otherwise.
 */
package com.ixsalia.smartorder.login;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.UpgradeUtil;
import com.ixsalia.vip.R;

class UpgradeResultHandler extends Handler {
    final UpgradeManager upgradeManager;

    UpgradeResultHandler(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void handleMessage(Message msg) {
        upgradeManager.createUpdateDialog();
        // patchDir must already hold the version, as it forms both the V prefix here and the
        // download check below.
        upgradeManager.updateDialog.setMessage("V" + upgradeManager.patchDir + upgradeManager.mContext.getString(R.string.pos_upgrade_new_feature) + "\n" + msg.obj);
        upgradeManager.updateDialog.setTitle(upgradeManager.mContext.getString(R.string.od_updateBtnTxt));
        if (UpgradeUtil.isApkDownloaded(upgradeManager.mContext, upgradeManager.patchDir)) {
            upgradeManager.showInstallPrompt();
        } else {
            upgradeManager.showUpdateDownloadPrompt();
        }
    }
}
