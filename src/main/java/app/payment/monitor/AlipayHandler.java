package app.payment.monitor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.payment.R;

import java.util.HashMap;

/**
 * Handles Alipay query results, with the codes AlipayResultCallback sends: -1 shows a toast, 10000
 * checks trade_status, 40004 shows the raw response map, and the result of 4 depends on the payment
 * mode.
 */
class AlipayHandler extends Handler {
    final PayQueryController queryController;

    AlipayHandler(PayQueryController queryController) {
        this.queryController = queryController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1://请求异常
                Toast.makeText(queryController.mContext, queryController.mContext.getString(R.string.pos_can_not_use_normally),
                        Toast.LENGTH_SHORT).show();
                break;
            case 10000:
                // For 10000, AlipayResultCallback always sets obj to the parsed map.
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                String tradeStatus = String.valueOf(map.get("trade_status"));
                // WAIT_BUYER_PAY and unknown states keep polling. TRADE_CLOSED stops and closes the
                // dialog without confirming. TRADE_SUCCESS and TRADE_FINISHED confirm.
                if ("WAIT_BUYER_PAY".equals(tradeStatus)) {
                    // note 交易创建，等待买家付款
                } else if ("TRADE_CLOSED".equals(tradeStatus)) {
                    // note 未付款交易超时关闭，或支付完成后全额退款
                    queryController.stop();
                    queryController.payDialog.onFinish();
                } else if ("TRADE_SUCCESS".equals(tradeStatus)
                        || "TRADE_FINISHED".equals(tradeStatus)) {
                    // note 交易支付成功，调用支付接口的回调函数
                    queryController.stop();
                    queryController.payDialog.onFinish();
                    queryController.payDialog.confirm();
                }
                break;
            case 40004:
                HashMap<String, Object> map1 = (HashMap<String, Object>) msg.obj;
                Toast.makeText(queryController.mContext, map1.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 4://交易支付没有结果 服务器异常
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
