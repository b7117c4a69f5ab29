/*
 * Closes the dialog when the attached view is clicked, calling dismiss with no other checks.
 */
package com.ixsalia.member.create;

import android.view.View;

class VipCreateDialogDismissClickListener implements View.OnClickListener {
    final VipCreateDialog dialog;

    VipCreateDialogDismissClickListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

    }
}
