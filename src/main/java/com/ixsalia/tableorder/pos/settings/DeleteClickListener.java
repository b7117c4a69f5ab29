/*
 * Opens the dialog's delete confirmation on click; nothing is deleted until the confirm path in
 * DeleteConfirmListener runs.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PayTypeDialog dialog;

    DeleteClickListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.showDeleteConfirm();
    }
}
