/*
 * Confirm-button handler for an auth confirmation dialog: a click dismisses the dialog, then
 * reports true to the callback.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * confirm callback
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final AuthConfirmDialog dialog;
    private final AuthConfirmDialog.ConfirmCallback callback;

    ConfirmDialogClickListener(AuthConfirmDialog dialog, AuthConfirmDialog.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null callback is allowed; the click then only dismisses the dialog.
        if (null != callback) {
            callback.onResult(true);
        }
    }
}
