package com.ixsalia.product;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * 在线商城
 * <p>
 * The app's online mall in a web view: the page of the extra "url" (a product's detail, as the
 * other-payment settings open it), else the mall's index. Back steps through its pages first.
 */
public class Mall extends ActivityRoot {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_mall);
        setTitle(R.string.pos_mall_title);
        webView = findViewById(R.id.mall_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : RootUrlParameter.mallIndexUrl);
    }

    @Override
    public boolean beforeCloseActivity() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
