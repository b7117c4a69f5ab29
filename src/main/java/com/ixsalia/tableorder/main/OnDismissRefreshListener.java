/*
 * Refreshes the discount dialog's pay state with false whenever a dialog it listens on is
 * dismissed; the dismissed DialogInterface itself is not used.
 */
package com.ixsalia.tableorder.main;

import android.content.DialogInterface;

class OnDismissRefreshListener implements DialogInterface.OnDismissListener {
    final DiscountInputDialog dialog;

    OnDismissRefreshListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        dialog.refreshPayState(false);
    }
}
