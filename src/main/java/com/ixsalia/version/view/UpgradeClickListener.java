/*
 * Click listener that passes its upgrade activity to UpgradeUtil.startUpgrade, the same call made
 * after a successful download.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.util.UpgradeUtil;

class UpgradeClickListener implements View.OnClickListener {
    UpgradeClickListener(final LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UpgradeUtil.startUpgrade(activity);
    }

    final LegacyUpgradeAndEvaluate activity;
}
