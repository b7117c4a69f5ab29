/*
 * Closes the change-password dialog when its cancel button is clicked, without saving anything.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class ChangePasswordCancelListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    ChangePasswordCancelListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
