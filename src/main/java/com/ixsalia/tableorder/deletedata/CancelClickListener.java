/*
 * Closes the delete-data dialog it was built with when the cancel view is clicked.
 */
package com.ixsalia.tableorder.deletedata;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeleteDataDialog dialog;

    CancelClickListener(DeleteDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
