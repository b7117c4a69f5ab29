package com.ixsalia.smartorder.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.vip.R;

/**
 * Result of the APK download that UpdateClickListener starts: msg.obj "1" means the package is
 * complete and the install prompt is shown; anything else shows the failure toast.
 */
class BackupHandler extends Handler {
    final UpgradeManager upgradeManager;

    BackupHandler(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ("1".equals(msg.obj)) {
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(upgradeManager.mContext);
            preferenceManager.setUpdateDownloading(false);
            preferenceManager.close();
            upgradeManager.createUpdateDialog();
            upgradeManager.showInstallPrompt();
        } else {
            Toast.makeText(upgradeManager.mContext, upgradeManager.mContext.getString(R.string.pos_package_download_failed), Toast.LENGTH_LONG).show();
        }
    }
}
