/*
 * Single-method callback that receives a raw response string; the request layer passes "-1" when
 * offline.
 */
package app.pay.callback;

public interface ResultCallback {

    void onResult(String result);
}
