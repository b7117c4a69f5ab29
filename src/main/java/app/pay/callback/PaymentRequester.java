/*
 * Runs one blocking HTTP request and passes the response text to a ResultCallback. When no network
 * is available, it passes "-1" without making any request.
 */
package app.pay.callback;

import android.content.Context;

import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.NetworkUtils;

import java.util.HashMap;

/**
 * 支付请求
 */
public class PaymentRequester {

    /**
     * Synchronized, so calls on the same requester run one at a time. The callback runs on the
     * caller's thread before this method returns.
     */
    public synchronized void query(Context context, HashMap<String, String> params, String url, ResultCallback callback) {
        String responseString;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onResult("-1");
            return;
        }

        responseString = HttpRequestUtil.request(url, context, params);

        callback.onResult(responseString);
    }
}
