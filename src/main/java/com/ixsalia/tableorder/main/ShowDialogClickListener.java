/*
 * Opens a password dialog over the activity; each click builds a new PasswordDialog instead of
 * reusing one.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import app.push.login.PasswordDialog;

class ShowDialogClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    ShowDialogClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordDialog dialog = new PasswordDialog(activity);
        dialog.show();
    }
}
