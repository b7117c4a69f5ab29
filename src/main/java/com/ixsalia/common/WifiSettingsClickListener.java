package com.ixsalia.common;

import android.content.Intent;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    final Sync this$0;

    WifiSettingsClickListener(Sync this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View arg0) {
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        this.this$0.startActivity(new Intent(wifiSettingsIntent));
    }
}
