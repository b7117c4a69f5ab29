/*
 * Cancel handler for AuthConfirmDialog that dismisses the dialog first and then reports false to
 * the callback if one was given. A null callback only closes the dialog.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.AuthConfirmDialog dialog;
    final AuthConfirmDialog.ConfirmCallback callback;

    CancelButtonListener(com.ixsalia.tableorder.pos.industry.weiorder.AuthConfirmDialog dialog, AuthConfirmDialog.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
