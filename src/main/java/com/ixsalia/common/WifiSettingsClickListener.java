/*
 * Click listener that opens the system Wi-Fi settings screen from the Sync screen, using the
 * WIFI_SETTINGS intent action.
 */
package com.ixsalia.common;

import android.content.Intent;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    final Sync sync;

    WifiSettingsClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View v) {
        this.sync.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
