/*
 * Cancel click on a ConfirmDialog: it dismisses the dialog when dismissOnClick is set, then calls
 * onCancel on clickListeners if present.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    NegativeClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }
        if (dialog.clickListeners != null) {
            dialog.clickListeners.onCancel();
        }
    }
}
