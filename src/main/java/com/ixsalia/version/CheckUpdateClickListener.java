package com.ixsalia.version;

import android.view.View;

/**
 * Starts a fresh update check on the owning activity on every click.
 */
class CheckUpdateClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate this$0;

    CheckUpdateClickListener(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.this$0 = upgradeAndEvaluate;
    }

    @Override
    public void onClick(View view) {
        this.this$0.checkForUpdate();
    }
}
