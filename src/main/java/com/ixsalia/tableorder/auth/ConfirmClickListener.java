package com.ixsalia.tableorder.auth;

import android.view.View;

/**
 * Hands an available role name to the listener: as a new role without an id, else as the new
 * name of the role being edited.
 */
class ConfirmClickListener implements View.OnClickListener {
    final AuthNameDialog dialog;

    ConfirmClickListener(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = dialog.nameInput.getText().toString().trim();
        if (!dialog.checkNameAvailable(name) || !dialog.isNameValid(name)) {
            return;
        }
        if (dialog.roleId == null) {
            dialog.listener.onCreate(true, null, name);
        } else {
            dialog.listener.onUpdate(true, dialog.roleId, name);
        }
    }
}
