/*
 * Makes the back button behave like the system back key by calling the settings activity's
 * onBackPressed.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeshopSettingsBackClickListener implements android.view.View.OnClickListener {
    final WeshopSettingsActivity activity;

    WeshopSettingsBackClickListener(WeshopSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
