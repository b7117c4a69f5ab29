/*
 * Asks before deleting the hold order. A click builds a ConfirmDialog with confirm, title, cancel
 * and message strings from the dialog's context and shows it, and DeleteConfirmListener does the
 * actual delete.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    DeleteClickListener(HoldOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The confirm listener receives this listener and reaches the hold dialog through its
        // package-visible dialog field.
        ConfirmDialog deleteOrderDialog = new ConfirmDialog(dialog.getContext(), new DeleteConfirmListener(this));
        deleteOrderDialog.setPositiveText(dialog.getContext().getString(R.string.pos_confirm));
        deleteOrderDialog.setTitle(dialog.getContext().getString(R.string.pending_order_delete_dialog_title));
        deleteOrderDialog.setNegativeText(dialog.getContext().getString(R.string.cancelButton));
        deleteOrderDialog.setMessage(dialog.getContext().getString(R.string.pending_order_delete_dialog_text));
        deleteOrderDialog.show();
    }
}
