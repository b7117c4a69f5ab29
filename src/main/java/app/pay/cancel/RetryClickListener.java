/*
 * Retry button: closes the dialog and runs the cancel again with the stored orderUrl, through the
 * controller created in show.
 */
package app.pay.cancel;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CancelPayDialog cancelPayDialog;

    RetryClickListener(CancelPayDialog cancelPayDialog) {
        this.cancelPayDialog = cancelPayDialog;
    }

    @Override
    public void onClick(View v) {
        cancelPayDialog.dismiss();
        cancelPayDialog.cancelController.startCancel(cancelPayDialog.orderUrl);
    }
}
