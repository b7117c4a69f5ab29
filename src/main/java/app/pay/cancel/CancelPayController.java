/*
 * Runs a payment cancel. startCancel shows a progress dialog and starts a background thread. That
 * thread picks a result callback by comparing the URL with the known cancel endpoints and hands
 * the request to the shared PayStatusPoller. The callbacks post to handlers made with the
 * controller, and those handlers close the progress dialog and show the lazily built
 * CancelPayDialog. Because the handlers are built in field initializers, the controller must be
 * created on a thread with a Looper.
 */
package app.pay.cancel;

import android.content.Context;
import android.os.Handler;

import app.pay.callback.ResultCallback;
import app.payment.monitor.PayStatusPoller;

import com.ixsalia.pos.server.ServerUrls;

import java.util.HashMap;

public class CancelPayController {

    Context mContext;
    private HashMap<String, String> requestParams;
    String statusText = "";
    String pendingText = "";
    private CancelPayDialog cancelDialog;
    String orderUrl;
    private CancelPayProgressDialog progressDialog;

    /**
     * Each controller owns its own callback and handler for each endpoint, and every callback
     * posts only to the handler of the same controller.
     */
    public ResultCallback wechatCallback = new WechatResultCallback(this);
    public ResultCallback alipayCallback = new AlipayResultCallback(this);
    Handler wechatHandler = new WechatResultHandler(this);
    Handler alipayHandler = new AlipayResultHandler(this);
    private PayStatusPoller payStatusPoller = PayStatusPoller.getInstance();
    Handler handler;

    public CancelPayController(Context context, HashMap<String, String> requestParams, Handler handler) {
        this.handler = handler;
        this.mContext = context;
        this.requestParams = requestParams;
    }

    /**
     * Built once on first use with the orderUrl set at that moment; later calls reuse this dialog
     * even if orderUrl has changed since.
     */
    final CancelPayDialog getCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new CancelPayDialog(mContext, requestParams, handler, orderUrl);
        }
        return cancelDialog;
    }

    final CancelPayProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CancelPayProgressDialog(mContext);
        }
        return progressDialog;
    }

    /**
     * orderUrl is stored before the thread starts, because getCancelDialog reads it when it first
     * creates the dialog.
     */
    public void startCancel(String orderUrl) {
        this.orderUrl = orderUrl;
        System.out.println(orderUrl);
        getProgressDialog().show();
        CancelThread cancelThread = new CancelThread(orderUrl);
        cancelThread.start();
    }

    /**
     * A URL that matches neither endpoint starts no query and gives no callback.
     */
    public void dispatchQuery(Context context, HashMap<String, String> params, String url) {
        if (ServerUrls.cancelUrl.equals(url)) {
            payStatusPoller.reconfigure(context, params, url, alipayCallback);
        } else if (ServerUrls.wxReverseUrl.equals(url)) {
            System.out.println("微信");
            payStatusPoller.reconfigure(context, params, url, wechatCallback);
        }
    }

    /**
     * Runs dispatchQuery off the calling thread, using the controller's context and params with
     * the URL it was given.
     */
    class CancelThread extends Thread {
        String url;

        public CancelThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            dispatchQuery(mContext, requestParams, url);
            super.run();
        }
    }
}
