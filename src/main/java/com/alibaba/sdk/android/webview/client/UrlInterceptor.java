package com.alibaba.sdk.android.webview.client;

import android.webkit.WebView;

public interface UrlInterceptor {
    public boolean isAllowedUrl(String url);

    /*
     * return true: 拦截当前的URL，在应用内不继续处理
     * return false: 不拦截，继续处理
     */
    public boolean shouldOverrideUrl(WebView webView, String url);
}
