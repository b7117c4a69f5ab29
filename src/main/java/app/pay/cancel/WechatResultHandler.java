/*
 * Same flow as the other cancel handler: it closes the progress dialog first, then toasts success
 * for 10000 or opens the cancel dialog in the failed, network-error or unconfirmed state. It has
 * no 20000 case, because its callback never sends one, and any other code only closes the progress
 * dialog.
 */
package app.pay.cancel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.payment.R;

import java.util.HashMap;

class WechatResultHandler extends Handler {
    final CancelPayController cancelController;

    WechatResultHandler(CancelPayController cancelController) {
        this.cancelController = cancelController;
    }

    @Override
    public void handleMessage(Message msg) {
        cancelController.getProgressDialog().dismiss();
        switch (msg.what) {
            case 10000:
                Toast.makeText(cancelController.mContext, cancelController.mContext.getString(R.string.pos_cancel_order_success),
                        Toast.LENGTH_SHORT).show();
                break;
            case 40004:
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                cancelController.getCancelDialog().show();
                // 撤销失败
                cancelController.getCancelDialog().showCancelFailed();
                break;
            case -1:
                // 网络异常
                cancelController.getCancelDialog().show();
                cancelController.getCancelDialog().showNetworkError();
                break;
            case 4:
                cancelController.getCancelDialog().show();
                cancelController.getCancelDialog().showReceiveUnconfirmed();
                break;
        }
    }
}
