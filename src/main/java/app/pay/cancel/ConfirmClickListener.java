/*
 * Confirm button: closes the dialog and then sends what=1 to the handler that the dialog's creator
 * supplied. In the unconfirmed state this button carries the money-received label.
 */
package app.pay.cancel;

import android.os.Message;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CancelPayDialog cancelPayDialog;

    ConfirmClickListener(CancelPayDialog cancelPayDialog) {
        this.cancelPayDialog = cancelPayDialog;
    }

    @Override
    public void onClick(View v) {
        cancelPayDialog.dismiss();
        Message msg = new Message();
        msg.what = 1;
        cancelPayDialog.handler.sendMessage(msg);
    }
}
