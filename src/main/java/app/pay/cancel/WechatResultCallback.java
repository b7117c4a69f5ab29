/*
 * Turns a raw cancel response into a message for wechatHandler, judged by the JSON result_code
 * field. SUCCESS becomes what=10000 and FAIL becomes 40004, both with the parsed map. An empty
 * response, "-1", an unparseable response and any other result become 4, the unconfirmed state.
 */
package app.pay.cancel;

import android.os.Message;

import app.pay.callback.ResultCallback;

import com.ixsalia.util.JsonUtil;

import java.util.HashMap;

class WechatResultCallback implements ResultCallback {
    final CancelPayController cancelController;

    WechatResultCallback(CancelPayController cancelController) {
        this.cancelController = cancelController;
    }

    @Override
    public void onResult(String result) {
        // The message comes from wechatHandler, so it is handled on that handler's thread and not
        // on the request thread.
        Message msg = cancelController.wechatHandler.obtainMessage();
        if ("".equals(result)) {
            msg.what = 4;
            cancelController.wechatHandler.sendMessage(msg);
        } else if ("-1".equals(result)) {
            //网络异常  建议查看网络连接
            msg.what = 4;
            cancelController.wechatHandler.sendMessage(msg);
        } else {
            // For example, {"result_code":"FAIL"} gives what=40004, while a response without
            // result_code gives 4.
            HashMap<String, Object> map = JsonUtil.parseToMap(result);
            if (map != null && map.get("result_code") != null
                    && "SUCCESS".equals(String.valueOf(map.get("result_code")))) {
                msg.what = 10000;
                msg.obj = map;
                cancelController.wechatHandler.sendMessage(msg);
            } else if (map != null && map.get("result_code") != null
                    && "FAIL".equals(String.valueOf(map.get("result_code")))) {
                msg.what = 40004;
                msg.obj = map;
                cancelController.wechatHandler.sendMessage(msg);
            } else {
                msg.what = 4;
                cancelController.wechatHandler.sendMessage(msg);
            }
        }
    }
}
