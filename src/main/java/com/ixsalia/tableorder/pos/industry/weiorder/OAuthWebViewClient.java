package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OAuthWebViewClient extends WebViewClient {
    private final TddSetting setting;

    OAuthWebViewClient(TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        setting.show_setting.setVisibility(View.GONE);
    }

    /**
     * Returning true for every URL stops the WebView from navigating. An access-token URL is only
     * parsed and the settings are shown.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("#access_token=")) {
            setting.getUserOauthByUrl(url);
            setting.showSetting();
        }
        return true;
    }
}
