/*
 * Starts WeshopSettingsActivity from the guide screen and leaves the guide underneath, so leaving
 * the settings screen with back returns to the guide.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

class OpenWeshopSettingsClickListener implements View.OnClickListener {
    final TakeOutGuideActivity activity;

    OpenWeshopSettingsClickListener(TakeOutGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WeshopSettingsActivity.class);
        activity.startActivity(intent);
    }
}
