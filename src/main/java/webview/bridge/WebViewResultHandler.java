package webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.Map;

/**
 * The result handler for a webview.
 */
public interface WebViewResultHandler {
    /**
     * Handle the result for the webview.
     *
     * @param sequence the sequence
     * @param version  the version
     * @param callback the callback
     * @param params   the result data
     * @param parent   the activity
     * @param sdks     the sdk services
     * @param webView  the webview instance
     */
    void handleResult(int sequence, int version, int callback, Intent params, Activity parent, Map<Class<?>, Object> sdks, WebView webView);
}
