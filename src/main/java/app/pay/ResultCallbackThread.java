/*
 * Background thread that decodes the order payload and parses it. It asks the dispatcher for the
 * callback registered for the type and decoded text, then passes the parsed order, the decoded
 * text and the result code to it.
 */
package app.pay;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.PendingOrderCallback;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import app.crypto.DesCipher;

import org.json.JSONException;

class ResultCallbackThread extends Thread{
    final EventDispatcher dispatcher;
    final String orderJson;
    final int type;
    final int result;


    ResultCallbackThread(EventDispatcher dispatcher, String orderJson, int type, int result) {
        this.dispatcher = dispatcher;
        this.orderJson = orderJson;
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        // The callback lookup, the parsing and the callback itself all use this decoded text
        // rather than the raw input.
        String decode = DesCipher.decode(orderJson);
        PendingFullOrderDetail pendingFullOrderDetail = OpenTableUtils.parsePendingOrder(decode);
        try {
            Object callback = dispatcher.findCallback(type, decode);
            // When no callback is found, the decoded order and result are dropped.
            if (null == callback) {
                return;
            }

            // Only JSONException is caught, so a callback of another type ends the thread with an
            // uncaught cast error.
            PendingOrderCallback mPendingOrderCallback = (PendingOrderCallback) callback;

            mPendingOrderCallback.onOrder(pendingFullOrderDetail, decode, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
