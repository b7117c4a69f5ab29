package com.ixsalia.tableorder.auth;

import android.view.View;

/** Asks before the edited role is deleted. */
class DeleteClickListener implements View.OnClickListener {
    final AuthNameDialog dialog;

    DeleteClickListener(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showDeleteHint();
    }
}
