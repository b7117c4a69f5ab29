/*
 * Click listener that closes the held activity by calling finish on each click.
 */
package com.ixsalia.version;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate activity;

    CloseClickListener(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.activity = upgradeAndEvaluate;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
