/*
 * Turns the raw text of an Alipay status query into a Message on the controller's alipayHandler.
 * Empty text and "-1" are checked before any parsing. A parsed map whose "code" is "10000" or
 * "40004" is sent with that code as what and the map as obj. Everything else is sent as what=4.
 */
package app.payment.monitor;

import android.os.Message;

import app.pay.callback.ResultCallback;

import com.ixsalia.util.JsonUtil;

import java.util.HashMap;

class AlipayResultCallback implements ResultCallback {
    final PayQueryController queryController;

    AlipayResultCallback(PayQueryController queryController) {
        this.queryController = queryController;
    }

    public void onResult(String result) {
        // The message comes from alipayHandler's own pool, so it is already aimed at that handler.
        Message message = queryController.alipayHandler.obtainMessage();
        if ("".equals(result)) {
            message.what = 4;
            queryController.alipayHandler.sendMessage(message);
        } else if ("-1".equals(result)) {
            message.what = -1;
            queryController.alipayHandler.sendMessage(message);
        } else {
            HashMap<String, Object> map1 = JsonUtil.jsonToMap(result);
            // The code is compared through String.valueOf, so a numeric 10000 and a string "10000"
            // both match.
            if (map1 != null
                    && map1.get("code") != null
                    && "10000"
                    .equals(String.valueOf(map1.get("code")))) {
                message.what = 10000;
                message.obj = map1;
                queryController.alipayHandler.sendMessage(message);
            } else if (map1 != null
                    && map1.get("code") != null
                    && "40004".equals(String.valueOf(map1
                    .get("code")))) {
                message.what = 40004;
                message.obj = map1;
                queryController.alipayHandler.sendMessage(message);
            } else {
                // A null map (unparsable text), a missing code or any other code value falls back
                // to what=4, the same as an empty result.
                message.what = 4;
                queryController.alipayHandler.sendMessage(message);
            }
        }
    }
}
