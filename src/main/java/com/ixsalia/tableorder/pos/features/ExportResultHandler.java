/*
 * Receives the export thread's result message and updates the fragment's UI from it.
 */
package com.ixsalia.tableorder.pos.features;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class ExportResultHandler extends Handler {
    ExportResultHandler(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The result goes through String.valueOf, so a null or non-boolean obj counts as failure.
        boolean ret = Boolean.parseBoolean(String.valueOf(msg.obj));
        if (ret) {
            Toast.makeText(fragment.mContext, R.string.pos_export_success, Toast.LENGTH_SHORT).show();
            // Only a successful export closes the export dialog; after a failure it stays open for
            // another try.
            fragment.exportDialog.dismiss();
        } else {
            Toast.makeText(fragment.mContext, R.string.pos_export_fail, Toast.LENGTH_SHORT).show();
        }
        // In both cases this hides the progress indicator and restores the export button and
        // clickable area.
        fragment.ivExportProgress.setVisibility(View.GONE);
        fragment.btnExport.setVisibility(View.VISIBLE);
        fragment.rlExport.setClickable(true);
    }

    final ScanOrderExportFragment fragment;
}
