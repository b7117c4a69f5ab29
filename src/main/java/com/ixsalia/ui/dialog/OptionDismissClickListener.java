/*
 * Dismiss click on a ConfirmDialog: it dismisses the dialog when dismissOnClick is set, then calls
 * onDismiss on clickListeners if present.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class OptionDismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    OptionDismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }
        if (dialog.clickListeners != null) {
            dialog.clickListeners.onDismiss();
        }
    }
}
