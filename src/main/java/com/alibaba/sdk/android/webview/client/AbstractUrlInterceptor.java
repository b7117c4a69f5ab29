/*
 * Base class for WebView URL interceptors: subclasses implement handleUrl, and shouldOverrideUrl
 * wraps it so any throwable is logged and treated as not intercepted.
 */
package com.alibaba.sdk.android.webview.client;

import android.webkit.WebView;

import com.alibaba.mobileim.channel.util.LogUtil;

public abstract class AbstractUrlInterceptor implements UrlInterceptor {
    private static final String LOG_TAG = "a";

    /*
     * return true: 拦截当前的URL，在应用内不继续处理
     * return false: 不拦截，继续处理
     */
    public abstract boolean handleUrl(WebView webView, String url);

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        try {
            return handleUrl(webView, url);
        } catch (Throwable e) {
            LogUtil.e(LOG_TAG, e.getMessage(), e);
        }
        // Reached only when handleUrl threw; false lets the WebView keep processing the URL.
        return false;
    }
}
