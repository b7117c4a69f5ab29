package com.ixsalia.version;

import android.view.View;

import com.ixsalia.util.UpgradeUtil;

/**
 * Hands installation straight to UpgradeUtil.installApk on every click.
 */
class InstallClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate this$0;

    InstallClickListener(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.this$0 = upgradeAndEvaluate;
    }

    @Override
    public void onClick(View view) {
        UpgradeUtil.installApk(this.this$0);
    }
}
