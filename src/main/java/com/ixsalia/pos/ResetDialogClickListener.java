/*
 * On click, restores the dialog's data with initialData and then dismisses it.
 */
package com.ixsalia.pos;

import android.view.View;

class ResetDialogClickListener implements View.OnClickListener {
    final PosDialogBase dialog;

    ResetDialogClickListener(PosDialogBase posDialogBase) {
        this.dialog = posDialogBase;
    }

    @Override
    public void onClick(View view) {
        this.dialog.initialData();
        this.dialog.dismiss();
    }
}
