/*
 * Opens the dialog's domain picker, `mailTypeDialog`, when the domain field is clicked, so
 * `initData` must have run first.
 */
package com.ixsalia.tableorder.deletedata;

import android.view.View;

class DomainClickListener implements View.OnClickListener {
    final DeleteDataDialog dialog;

    DomainClickListener(DeleteDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.mailTypeDialog.show();
    }
}
