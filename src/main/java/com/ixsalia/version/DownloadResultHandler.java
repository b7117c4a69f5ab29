/*
 * Receives the outcome of a package download as a String in message.obj and updates the activity
 * to match. Either way a status message goes to the activity's showUpgradeStatusHandler first.
 * Only "1" counts as success: the downloading flag in preferences is cleared and installation
 * starts. Any other value, null included, shows a failure toast instead.
 */
package com.ixsalia.version;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.UpgradeUtil;

class DownloadResultHandler extends Handler {
    final UpgradeAndEvaluate activity;

    DownloadResultHandler(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.activity = upgradeAndEvaluate;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String result = (String) message.obj;
        LogUtil.verbose("mRet" + "=" + result);
        // A new Message is built because Android refuses to send a Message that is still being
        // dispatched, as the incoming one is.
        Message message2 = new Message();
        // 5 shows the package as downloaded; after a failure 1 offers the download again, as
        // cancelling does.
        message2.what = "1".equals(result) ? 5 : 1;
        this.activity.showUpgradeStatusHandler.sendMessage(message2);
        boolean equals = "1".equals(result);
        UpgradeAndEvaluate upgradeAndEvaluate = this.activity;
        if (equals) {
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this.activity);
            ixsaliaPreferenceManager.setUpdateDownloading(false);
            // The preference manager is closed before installApk is called.
            ixsaliaPreferenceManager.close();
            UpgradeUtil.installApk(upgradeAndEvaluate);
            return;
        }
        Toast.makeText(upgradeAndEvaluate, upgradeAndEvaluate.getString(R.string.pos_package_download_failed), Toast.LENGTH_SHORT).show();
    }
}
