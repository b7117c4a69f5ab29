/*
 * Turns a raw cancel response into a message for the controller's alipayHandler, which then
 * updates the dialogs on the handler's thread. An empty response, "-1", an unparseable response
 * and an unknown code all become what=4. JSON codes 10000, 40004 and 20000 pass through as what,
 * with the parsed map as obj.
 */
package app.pay.cancel;

import android.os.Message;

import app.pay.callback.ResultCallback;

import com.ixsalia.util.JsonUtil;

import java.util.HashMap;

class AlipayResultCallback implements ResultCallback {
    final CancelPayController cancelController;

    AlipayResultCallback(CancelPayController cancelController) {
        this.cancelController = cancelController;
    }

    @Override
    public void onResult(String result) {
        // obtainMessage ties the message to alipayHandler, so handleMessage runs on that handler's
        // looper and not on the request thread.
        Message msg = cancelController.alipayHandler.obtainMessage();
        if ("".equals(result)) {
            msg.what = 4;
            cancelController.alipayHandler.sendMessage(msg);
        } else if ("-1".equals(result)) {
            // 网络异常  建议查看网络连接
            msg.what = 4;
            cancelController.alipayHandler.sendMessage(msg);
        } else {
            // The code is compared as text. For example, {"code":"40004"} gives what=40004 with
            // the map attached, while a missing code or a null map falls through to 4.
            HashMap<String, Object> map = JsonUtil.parseToMap(result);
            if (map != null && map.get("code") != null
                    && "10000".equals(String.valueOf(map.get("code")))) {
                msg.what = 10000;
                msg.obj = map;
                cancelController.alipayHandler.sendMessage(msg);
            } else if (map != null && map.get("code") != null
                    && "40004".equals(String.valueOf(map.get("code")))) {
                msg.what = 40004;
                msg.obj = map;
                cancelController.alipayHandler.sendMessage(msg);
            } else if (map != null && map.get("code") != null
                    && "20000".equals(String.valueOf(map.get("code")))) {
                msg.what = 20000;
                msg.obj = map;
                cancelController.alipayHandler.sendMessage(msg);
            } else {
                msg.what = 4;
                cancelController.alipayHandler.sendMessage(msg);
            }
        }
    }
}
