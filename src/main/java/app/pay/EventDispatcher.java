package app.pay;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.PendingOrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes the answers that the host POS sends to this LAN client (ClientMessenger, by method) to
 * the request of this device that waits for each: the answer goes on a thread of its own
 * (ResultCallbackThread), which hands it to the callback kept for its method and creation time.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    /** The callback of the request of method code created at startTime, still waiting; else null. */
    public Object findListener(int code, long startTime) {
        return OpenTableUtils.findRequestCallback(startTime, code);
    }

    /** The order callback waiting for this decoded answer of method type (by its create_time); else null. */
    Object findCallback(int type, String decode) throws JSONException {
        Object callback = findListener(type, new JSONObject(decode).optLong("create_time"));
        return callback instanceof PendingOrderCallback ? callback : null;
    }

    private void dispatch(String data, int method, int result) {
        new ResultCallbackThread(this, data, method, result).start();
    }

    public void onMethod2002(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod2006(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod2007(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3003(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3004(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3009(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3010(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3011(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3012(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3013(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3015(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3016(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3017(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod3018(String data, int method, int result) {
        dispatch(data, method, result);
    }

    public void onMethod4003(String data, int method, int result) {
        dispatch(data, method, result);
    }
}
