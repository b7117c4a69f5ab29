/*
 * When the dialog is cancelled, this resets the fragment's export export state to 0.
 */
package com.ixsalia.tableorder.pos.features;

import android.content.DialogInterface;

class ExportDialogCancelListener implements DialogInterface.OnCancelListener {
    ExportDialogCancelListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.setExportState(0);
    }

    final ScanOrderExportFragment fragment;
}
