/*
 * Turns Wi-Fi on from a background thread, using the system WifiManager reached through the
 * layout's context; start it with start() so the work stays off the caller's thread.
 */
package com.ixsalia.ui.webview;

import android.content.Context;
import android.net.wifi.WifiManager;

class WifiEnableThread extends Thread {
    final SimplePosWebViewLinearLayout layout;

    WifiEnableThread(SimplePosWebViewLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        WifiManager wifiManager = (WifiManager) this.layout.context.getSystemService(Context.WIFI_SERVICE);
        // The change is requested only when Wi-Fi is off, so a running connection is left alone.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
}
