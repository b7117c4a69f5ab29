/*
 * Click listener that passes each click to UpgradeUtil.installApk with the held activity, the same
 * install call DownloadResultHandler makes after a successful download.
 */
package com.ixsalia.version;

import android.view.View;

import com.ixsalia.util.UpgradeUtil;

class InstallClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate activity;

    InstallClickListener(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.activity = upgradeAndEvaluate;
    }

    @Override
    public void onClick(View view) {
        UpgradeUtil.installApk(this.activity);
    }
}
