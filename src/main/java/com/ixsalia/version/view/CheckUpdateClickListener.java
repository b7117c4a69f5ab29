/*
 * Click listener that runs the owning upgrade activity's update check when its view is tapped.
 */
package com.ixsalia.version.view;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {
    CheckUpdateClickListener(final LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkForUpdate();
    }

    final LegacyUpgradeAndEvaluate activity;
}
