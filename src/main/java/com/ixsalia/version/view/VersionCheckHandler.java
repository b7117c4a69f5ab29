/*
 * Receives the upgrade-available message on the handler's thread and chooses the screen style. If
 * UpgradeUtil reports that the server version still needs downloading, it shows a toast and
 * switches to the download style. Otherwise it switches to the install style.
 */
package com.ixsalia.version.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.UpgradeUtil;

import java.util.HashMap;

class VersionCheckHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        HashMap data = (HashMap) msg.obj;

        if (UpgradeUtil.needsDownload(this.activity, this.activity.sServerVersion)) {
            Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.pos_find_new_version_please_download), Toast.LENGTH_SHORT).show();
            this.activity.upgradeApkStyle();
            return;
        }
        this.activity.installApkStyle();
    }

    VersionCheckHandler(final LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    final LegacyUpgradeAndEvaluate activity;
}
