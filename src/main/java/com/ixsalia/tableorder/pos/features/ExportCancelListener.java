/*
 * When the export dialog is cancelled, this resets the fragment's export state to 0.
 */
package com.ixsalia.tableorder.pos.features;

import android.content.DialogInterface;

class ExportCancelListener implements DialogInterface.OnCancelListener {
    ExportCancelListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.setExportState(0);
    }

    final ScanOrderExportFragment fragment;
}
