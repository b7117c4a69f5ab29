/*
 * Runs when the dialog is dismissed and resets its submit state. It hides the progress indicator
 * and makes the submit button enabled, focusable and clickable again.
 */
package com.ixsalia.member.create;

import android.content.DialogInterface;

class VipCreateDialogDismissListener implements DialogInterface.OnDismissListener {
    final VipCreateDialog dialog;

    VipCreateDialogDismissListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        dialog.setProgressVisible(false);
        dialog.btn_submit.setEnabled(true);
        dialog.btn_submit.setFocusable(true);
        dialog.btn_submit.setClickable(true);
    }
}
