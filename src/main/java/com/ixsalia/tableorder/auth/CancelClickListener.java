package com.ixsalia.tableorder.auth;

import android.view.View;

/** Closes the role name dialog without a change. */
class CancelClickListener implements View.OnClickListener {
    final AuthNameDialog dialog;

    CancelClickListener(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
