/*
 * Turns a WeChat status query response into a Message on the controller's wechatHandler, which is
 * a MonitorHandler. It uses the same message codes as the Alipay callback, so MonitorHandler
 * treats both the same way.
 */
package app.payment.monitor;

import android.os.Message;

import app.pay.callback.ResultCallback;

import com.ixsalia.util.JsonUtil;

import java.util.HashMap;

class WechatResultCallback implements ResultCallback {
    final PayQueryController queryController;

    WechatResultCallback(PayQueryController queryController) {
        this.queryController = queryController;
    }

    public void onResult(String result) {
        Message message = queryController.wechatHandler.obtainMessage();
        if ("".equals(result)) {
            message.what = 4;
            queryController.wechatHandler.sendMessage(message);
        } else if ("-1".equals(result)) {
            message.what = -1;
            queryController.wechatHandler.sendMessage(message);
        } else {
            HashMap<String, Object> map = JsonUtil.jsonToMap(result);
            // A result_code of SUCCESS maps to what=10000, so MonitorHandler then reads
            // trade_state from the map.
            if (map != null && map.get("result_code") != null
                    && "SUCCESS".equals(String.valueOf(map.get("result_code")))) {
                message.what = 10000;
                message.obj = map;
                queryController.wechatHandler.sendMessage(message);
            } else if (map != null && map.get("result_code") != null
                    && "FAIL".equals(String.valueOf(map.get("result_code")))) {
                // A result_code of FAIL maps to what=40004, and the map is shown as a toast.
                message.what = 40004;
                message.obj = map;
                queryController.wechatHandler.sendMessage(message);
            } else {
                // An unparsable response, a missing result_code or any other value becomes what=4.
                message.what = 4;
                queryController.wechatHandler.sendMessage(message);
            }
        }
    }
}
