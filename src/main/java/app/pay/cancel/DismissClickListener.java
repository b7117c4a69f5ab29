/*
 * Cancel button: only closes the dialog. Unlike confirm, it sends no message to the handler.
 */
package app.pay.cancel;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CancelPayDialog cancelPayDialog;

    DismissClickListener(CancelPayDialog cancelPayDialog) {
        this.cancelPayDialog = cancelPayDialog;
    }

    @Override
    public void onClick(View v) {
        cancelPayDialog.dismiss();
    }
}
