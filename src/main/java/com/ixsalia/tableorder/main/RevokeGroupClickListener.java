/*
 * Revokes the group when the discount dialog is in group mode and has a group listener; in every
 * other case, including group mode without a listener, cancels the dialog.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class RevokeGroupClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;

    RevokeGroupClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isGroupMode() && dialog.groupListener != null) {
            dialog.groupListener.revokeGroup();
        } else {
            dialog.cancel();
        }
    }
}
