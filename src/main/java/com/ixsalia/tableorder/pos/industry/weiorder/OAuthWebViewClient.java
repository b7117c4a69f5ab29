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
     * Only an access-token URL is intercepted: it is parsed and the settings are shown. Other URLs
     * load normally in the WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("#access_token=")) {
            setting.getUserOauthByUrl(url);
            setting.showSetting();
            return true;
        }
        return false;
    }
}
