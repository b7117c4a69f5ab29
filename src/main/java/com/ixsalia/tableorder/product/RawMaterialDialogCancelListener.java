/*
 * Closes the raw material save dialog through cancel when its view is clicked. Unlike the save
 * listener, it neither calls save nor refreshes the activity's rawMaterialAdapter.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class RawMaterialDialogCancelListener implements View.OnClickListener {
    final RawMaterialListActivity.RawMaterialSaveDialog rawMaterialSaveDialog;
    final RawMaterialListActivity activity;

    RawMaterialDialogCancelListener(RawMaterialListActivity.RawMaterialSaveDialog rawMaterialSaveDialog, RawMaterialListActivity activity) {
        this.rawMaterialSaveDialog = rawMaterialSaveDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        rawMaterialSaveDialog.cancel();
    }
}
