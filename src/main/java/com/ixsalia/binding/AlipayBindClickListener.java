/*
 * Click handler shared by the buttons of the Alipay binding help screen. It picks the WebView
 * cache mode by connectivity, marks only the clicked button as selected and loads the URL stored
 * as that button's tag.
 */
package com.ixsalia.binding;

import android.view.View;
import android.webkit.WebSettings;

import com.ixsalia.util.NetworkUtils;

class AlipayBindClickListener implements View.OnClickListener {
    final BindingAlipayHelp helpActivity;

    AlipayBindClickListener(BindingAlipayHelp helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(helpActivity)) {
            // Online, pages load normally. Offline, cached copies are used when present, so pages
            // already seen can still show.
            if (helpActivity.mWebView.getSettings().getCacheMode() != WebSettings.LOAD_DEFAULT) {
                helpActivity.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        } else {
            if (helpActivity.mWebView.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ELSE_NETWORK) {
                helpActivity.mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        for (View button : helpActivity.buttons) {
            button.setSelected(button == v);
        }

        // The tag must be a String URL; BindingAlipayHelp sets one on each button.
        String url = (String) v.getTag();
        helpActivity.mWebView.loadUrl(url);

    }

}
