package com.ixsalia.version;

import android.view.View;

/**
 * Closes the owning activity when clicked.
 */
class CloseClickListener implements View.OnClickListener {
    final UpgradeAndEvaluate this$0;

    CloseClickListener(UpgradeAndEvaluate upgradeAndEvaluate) {
        this.this$0 = upgradeAndEvaluate;
    }

    @Override
    public void onClick(View view) {
        this.this$0.finish();
    }
}
