/*
 * Cancel-button handler that tells the dialog's listener about the cancellation and then cancels
 * the dialog.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final OpenTableDialog dialog;

    DialogCancelClickListener(OpenTableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialogListener.onDialogCancel();
        dialog.cancel();
    }
}
