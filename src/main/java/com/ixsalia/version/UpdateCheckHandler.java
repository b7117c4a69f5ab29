/*
 * Runs after VersionCheckThread posts the reply map and chooses the activity's upgrade or install
 * view. It compares sServerVersion, which the thread has already set and normalized before
 * posting, with the installed version.
 */
package com.ixsalia.version;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.UpgradeUtil;

import java.util.HashMap;

class UpdateCheckHandler extends Handler {
    final UpgradeAndEvaluate activity;

    UpdateCheckHandler(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.activity = upgradeAndEvaluate;
    }

    @Override
    public void handleMessage(Message message) {
        HashMap hashMap = (HashMap) message.obj;
        UpgradeAndEvaluate upgradeAndEvaluate = this.activity;
        if (UpgradeUtil.isNewerThanLocal(upgradeAndEvaluate, upgradeAndEvaluate.sServerVersion)) {
            // A newer server version also raises a toast asking the user to download it.
            Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.pos_find_new_version_please_download), 1000).show();
            this.activity.upgradeApkStyle();
            return;
        }
        this.activity.installApkStyle();
    }
}
