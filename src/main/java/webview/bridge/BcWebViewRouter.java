package webview.bridge;

import android.webkit.WebView;

import com.alibaba.sdk.android.webview.client.b_2;

import sdk.trade.android.core.SdkHttpClient;
import sdk.trade.android.core.log.Logger;
import sdk.trade.android.core.navigation.tracking.NavigationTracker;
import sdk.trade.android.core.service.ServiceRegistry;

/**
 * The Url Router to the others.
 * <p/>
 */
public class BcWebViewRouter {
    private static final String userAgent = " tae_sdk_" + SdkHttpClient.VERSION + " AliApp(BC/" + SdkHttpClient.versionCode.toString() + ")";

    private static final String tag = BcWebViewRouter.class.getSimpleName();

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation happen only once across threads.
     */
    private static final class InstanceHolder {
        private static final BcWebViewRouter instance = new BcWebViewRouter();
    }

    public static BcWebViewRouter getInstance() {
        return InstanceHolder.instance;
    }

    private BcWebViewRouter() {
    }

    /**
     * The webview open url by itself.
     *
     * @param webView the webview will be opened
     * @param url     the url to be opened
     * @return whether an interceptor handled this url or not
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (Logger.isDebugEnabled()) {
            Logger.d(tag, url);
        }
        if (webView == null) {
            return false;
        }
        b_2[] interceptors = ServiceRegistry.services.getAll(b_2.class, null);
        boolean resultFromIntercepbtor = false;  //是否拦截url
        // The first interceptor that accepts the url decides the result.
        for (b_2 interceptor : interceptors) {
            if (!interceptor.Fa(url)) {
                continue;
            }
            try {
                resultFromIntercepbtor = interceptor.a(webView, url);
            } catch (Throwable throwable) {
                // A throwing interceptor leaves the result false, so the url is then tracked and
                // loading is not overridden.
                Logger.e(tag, throwable.getMessage(), throwable);
            }
            // The loop stops after the first interceptor that passes the check, even when it
            // returns false or throws.
            break;
        }
        if (!resultFromIntercepbtor) {
            NavigationTracker.instance.track(url);
        }
        return resultFromIntercepbtor;
    }
}
