/*
 * Click listener that closes the upgrade activity it was created with, by calling finish on it.
 */
package com.ixsalia.version.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    CloseClickListener(final LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final LegacyUpgradeAndEvaluate activity;
}
