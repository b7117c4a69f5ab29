package com.ixsalia.ui.webview;

import android.content.Context;
import android.net.wifi.WifiManager;

class WifiEnableThread extends Thread {
    final SimplePosWebViewLinearLayout layout;

    WifiEnableThread(SimplePosWebViewLinearLayout paramSimplePosWebViewLinearLayout) {
        this.layout = paramSimplePosWebViewLinearLayout;
    }

    /**
     * Runs off the calling thread. Wi-Fi is switched on only when it is off, so repeat runs change
     * nothing.
     */
    @Override
    public void run() {
        WifiManager localWifiManager = (WifiManager) this.layout.context.getSystemService(Context.WIFI_SERVICE);
        if (!localWifiManager.isWifiEnabled()) {
            localWifiManager.setWifiEnabled(true);
        }
    }
}
