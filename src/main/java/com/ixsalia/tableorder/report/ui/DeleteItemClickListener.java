/*
 * Asks for confirmation before an item is deleted from the transaction details screen. The title,
 * message and Yes/No labels come from that screen's strings, and the deletion itself runs in
 * DeleteOrderDialogListener.onConfirm.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteItemClickListener implements View.OnClickListener {
    final TransactionDetails transactionDetails;

    DeleteItemClickListener(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built with transactionDetails as its activity, and a new listener instance
        // is created on every click.
        ConfirmDialog confirmDialog = new ConfirmDialog(transactionDetails, 1, new DeleteOrderDialogListener(this));
        confirmDialog.setTitle(transactionDetails.getString(R.string.ol_deleteItem));
        confirmDialog.setMessage(transactionDetails.getString(R.string.sales_change_deleteItemDetails));
        confirmDialog.setPositiveButtonText(transactionDetails.getString(R.string.ol_yes));
        confirmDialog.setNegativeButtonText(transactionDetails.getString(R.string.ol_no));
        confirmDialog.show();
    }
}
