/*
 * Handles the cancel outcome on the thread that owns the handler. It always closes the progress
 * dialog first. It then toasts success for 10000, or opens the cancel dialog in the state that
 * matches the code.
 */
package app.pay.cancel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.payment.R;

import java.util.HashMap;

class AlipayResultHandler extends Handler {
    final CancelPayController cancelController;

    AlipayResultHandler(CancelPayController cancelController) {
        this.cancelController = cancelController;
    }

    @Override
    public void handleMessage(Message msg) {
        cancelController.getProgressDialog().dismiss();
        // 20000 and 40004 both show the cancel-failed state with retry, -1 shows the network-error
        // state, and 4 shows the unconfirmed state with the money-received buttons. Any other code
        // only closes the progress dialog.
        switch (msg.what) {
            case 10000:
                Toast.makeText(cancelController.mContext, cancelController.mContext.getString(R.string.pos_cancel_order_success),
                        Toast.LENGTH_SHORT).show();
                break;
            case 20000:
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                cancelController.getCancelDialog().show();
                cancelController.getCancelDialog().showCancelFailed();
                break;
            case 40004:
                map = (HashMap<String, Object>) msg.obj;
                cancelController.getCancelDialog().show();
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
