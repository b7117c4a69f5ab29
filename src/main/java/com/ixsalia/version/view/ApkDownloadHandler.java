/*
 * Handles the result of an APK download on the handler's thread, where message.obj is the result
 * string and "1" means success. It forwards a status code to the activity's
 * showUpgradeStatusHandler. On success it clears the pending-download preference before starting
 * the upgrade, and on failure it shows a toast.
 */
package com.ixsalia.version.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.AppPreferenceManager;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.UpgradeUtil;

class ApkDownloadHandler extends Handler {
    ApkDownloadHandler(final LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String result = (String) message.obj;
        LogUtil.v("mRet=" + result);
        // A fresh Message is needed because the received one is still in use by the Looper, and
        // Android rejects sending a message that is in use.
        message = new Message();
        // 5 shows the package as downloaded; after a failure 1 offers the download again, as cancelling does.
        message.what = "1".equals(result) ? 5 : 1;
        activity.showUpgradeStatusHandler.sendMessage(message);
        if ("1".equals(result)) {
            AppPreferenceManager preferenceManager = new AppPreferenceManager(this.activity);
            preferenceManager.setDownloadPending(false);
            preferenceManager.close();
            UpgradeUtil.startUpgrade(this.activity);
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.pos_package_download_failed), Toast.LENGTH_SHORT).show();
    }

    final LegacyUpgradeAndEvaluate activity;
}
