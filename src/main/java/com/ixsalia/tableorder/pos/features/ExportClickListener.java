/*
 * Reads the begin and end table numbers, trimmed, and chooses a dialog from the size of the range.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class ExportClickListener implements View.OnClickListener {
    ExportClickListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            String sTableNumberBegin = fragment.etBeginTableNumber.getText().toString().trim();
            String sTableNumberEnd = fragment.etEndTableNumber.getText().toString().trim();
            final int startTableNo = Integer.parseInt(sTableNumberBegin);
            final int endTableNo = Integer.parseInt(sTableNumberEnd);
            // If the end is more than 30 above the start (1 to 40 gives 39), a confirm dialog is
            // shown; otherwise the export options open for that range.
            if (endTableNo - startTableNo > 30) {
                fragment.showExportConfirmDialog();
            } else {
                fragment.showExportOptionDialog(startTableNo, endTableNo);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    final ScanOrderExportFragment fragment;
}
