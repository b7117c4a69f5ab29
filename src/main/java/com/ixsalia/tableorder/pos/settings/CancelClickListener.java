/*
 * Cancels the held PayTypeDialog when the bound view, wired to the dialog's cancel button, is
 * clicked.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PayTypeDialog dialog;

    CancelClickListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
