/*
 * Confirm-style click on a ConfirmDialog: it dismisses the dialog when dismissOnClick is set, then
 * notifies clickListeners if present.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class ModeOptionClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ModeOptionClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }
        if (dialog.clickListeners != null) {
            // Every mode except 4 receives onDismiss before onConfirm; mode 4 receives only
            // onConfirm.
            if (dialog.mode != 4) {
                dialog.clickListeners.onDismiss();
            }
            dialog.clickListeners.onConfirm();
        }
    }
}
