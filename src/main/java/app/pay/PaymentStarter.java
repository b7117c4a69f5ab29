/*
 * Runnable that starts one payment query from a parameter map. It does nothing when checkAmount on
 * total_amount returns true. Otherwise it shows loading, records the request start time and hands
 * the map to payRequester with resultCallback.
 */
package app.pay;

import java.util.HashMap;

class PaymentStarter implements Runnable {
    final LoginCallback loginCallback;
    final HashMap params;

    PaymentStarter(LoginCallback loginCallback, HashMap params) {
        this.loginCallback = loginCallback;
        this.params = params;
    }

    @Override
    public void run() {
        if (loginCallback.checkAmount((String) params.get("total_amount"))) {
            return;
        }
        loginCallback.setLoading(true);
        loginCallback.requestTime = System.currentTimeMillis();
        loginCallback.payRequester.query(loginCallback.mContext, params, loginCallback.resultCallback);
    }
}
