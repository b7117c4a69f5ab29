package com.ixsalia.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixsalia.util.NetworkUtils;

/**
 * Web page container used in layouts (id show_webview): a WebView filling this layout. Links open
 * inside it; with no network, Wi-Fi is switched on before the page is asked for.
 */
public class SimplePosWebViewLinearLayout extends LinearLayout {
    final Context context;
    private WebView webView;

    public SimplePosWebViewLinearLayout(Context context) {
        this(context, null);
    }

    public SimplePosWebViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new SimplePosWebChromeClient(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new WifiEnableThread(this).start();
        }
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * Releases the WebView; the owner calls it when it is destroyed.
     */
    public void onDestroy() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
