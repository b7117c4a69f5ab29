/*
 * Dismisses the create dialog on click, discarding whatever was typed without touching the
 * database or the callback.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SubTypeCreateDialog dialog;

    CancelClickListener(SubTypeCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
