/*
 * Connects the shared PayStatusPoller to a dialog. The constructor picks the Alipay or WeChat
 * result callback by URL, configures the poller and starts it. Results go through the callbacks
 * into the matching handler, which calls back into payDialog.
 */
package app.payment.monitor;

import android.content.Context;
import android.os.Handler;

import app.pay.callback.ResultCallback;

import com.ixsalia.pos.server.ServerUrls;

import java.util.HashMap;

/**
 * 用于进行支付结果轮询操作
 */
public class PayQueryController {
    /**
     * Both callbacks and both handlers are created for every controller, but only the callback
     * whose URL matches is handed to the poller.
     */
    ResultCallback callback = new AlipayResultCallback(this);

    ResultCallback wechatCallback = new WechatResultCallback(this);

    Handler wechatHandler = new MonitorHandler(this);

    Handler alipayHandler = new AlipayHandler(this);

    Context mContext;
    PayDialogCallback payDialog;

    private PayStatusPoller mStatus;

    // region 具体操作
    public PayQueryController(Context context, PayDialogCallback payDialog, HashMap<String, String> params, String url) {
        this.payDialog = payDialog;
        this.mContext = context;

        // The poller is a process-wide singleton, so a new controller reconfigures the same
        // instance. If the URL matches neither constant, the poller keeps the settings from an
        // earlier controller.
        mStatus = PayStatusPoller.getInstance();
        if (ServerUrls.queryUrl.equals(url)) {
            mStatus.configure(context, params, callback, url);
        } else if (ServerUrls.wxQueryUrl.equals(url)) {
            mStatus.configure(context, params, wechatCallback, url);
        }
        mStatus.start();
    }

    public void stop() {
        mStatus.stop();
    }
    // endregion

}
