/*
 * Acts on query results sent to the controller's wechatHandler by WechatResultCallback. It is
 * built without a Looper, so it runs on the thread that constructed PayQueryController. Depending
 * on the code and trade_state, it shows a toast, keeps polling, or stops polling and closes the
 * dialog.
 */
package app.payment.monitor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.payment.R;

import java.util.HashMap;

class MonitorHandler extends Handler {
    final PayQueryController queryController;

    MonitorHandler(PayQueryController queryController) {
        this.queryController = queryController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5://查询订单为空
                Toast.makeText(queryController.mContext, queryController.mContext.getString(R.string.pos_query_order_is_null),
                        Toast.LENGTH_SHORT).show();
                break;
            case -1://请求异常
                Toast.makeText(queryController.mContext, queryController.mContext.getString(R.string.pos_can_not_use_normally),
                        Toast.LENGTH_SHORT).show();
                break;
            case 10000:
                // obj is the map attached by the result callback for this code.
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                // A missing trade_state becomes the string "null", which matches no branch. Like
                // NOTPAY, USERPAYING and PAYERROR, it leaves the timer running, so the next poll
                // asks again.
                if ("NOTPAY".equals(String.valueOf(map.get("trade_state")))) {
                    // note 支付状态：未支付
                } else if ("REFUND".equals(String.valueOf(map.get("trade_state")))) {
                    // note 支付状态：转入退款
                    queryController.stop();
                    // stop() comes before onFinish() so that no further tick delivers a result
                    // after the dialog is gone.
                    queryController.payDialog.onFinish();
                } else if ("CLOSED".equals(String.valueOf(map.get("trade_state")))) {
                    // note 支付状态：已关闭
                    queryController.stop();
                    queryController.payDialog.onFinish();
                } else if ("REVOKED".equals(String.valueOf(map.get("trade_state")))) {
                    // note 支付状态：已撤销（刷卡支付）
                    queryController.stop();
                    queryController.payDialog.onFinish();
                } else if ("USERPAYING".equals(String.valueOf(map.get("trade_state")))) {
                    // note 支付状态：用户支付中，需要输入密码
                } else if ("PAYERROR"
                        .equals(String.valueOf(map.get("trade_state")))) {
                    // note 支付状态：支付失败(其他原因，如银行返回失败)
                } else if ("SUCCESS"
                        .equals(String.valueOf(map.get("trade_state")))) {
                    // note 支付状态：成功支付，调用支付接口的回调函数
                    queryController.stop();
                    queryController.payDialog.onFinish();
                    // On success the dialog is dismissed first, then confirm() sends what=1 to the
                    // caller's handler.
                    queryController.payDialog.confirm();
                }
                break;
            case 40004:
                HashMap<String, Object> map1 = (HashMap<String, Object>) msg.obj;
                // The whole response map is shown as text, and polling continues.
                Toast.makeText(queryController.mContext, map1.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 4://交易支付没有结果 服务器异常
                // With payment mode 2, a missing result ends polling and closes the dialog.
                // Otherwise a toast is shown and polling keeps going.
                if (RootApplication
                        .getIxsaliaPreferenceManager().getPaymentMode() == 2) {
                    queryController.stop();
                    queryController.payDialog.onFinish();
                } else {
                    Toast.makeText(queryController.mContext, queryController.mContext.getString(R.string.pos_query_server_is_error),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
