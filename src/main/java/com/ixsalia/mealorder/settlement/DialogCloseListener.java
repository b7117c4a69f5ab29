/*
 * Dismisses the payment dialog and stops its payQuery, but only once a payQuery exists; before
 * that the click does nothing.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    private final PayQrDialog payQrDialog;

    DialogCloseListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        if (payQrDialog.payQuery != null) {
            payQrDialog.dismiss();
            payQrDialog.payQuery.stop();
        }
    }
}
