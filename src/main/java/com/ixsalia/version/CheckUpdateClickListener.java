/*
 * Click listener that forwards each click to the held activity's checkForUpdate, starting the
 * update check.
 */
package com.ixsalia.version;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate activity;

    CheckUpdateClickListener(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.activity = upgradeAndEvaluate;
    }

    @Override
    public void onClick(View view) {
        this.activity.checkForUpdate();
    }
}
