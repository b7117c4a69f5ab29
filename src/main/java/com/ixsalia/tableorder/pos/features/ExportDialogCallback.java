/*
 * Handles the export confirmation dialog of ScanOrderExportFragment: on confirm it reads the begin
 * and end table numbers from the fragment's two text fields and opens the export option dialog
 * with that range.
 */
package com.ixsalia.tableorder.pos.features;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ExportDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final ScanOrderExportFragment fragment;

    ExportDialogCallback(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, so the export row can be tapped again.
        fragment.rlExport.setClickable(true);
    }

    @Override
    public void onConfirm() {
        try {
            final String beginText = fragment.etBeginTableNumber.getText().toString().trim();
            final String endText = fragment.etEndTableNumber.getText().toString().trim();
            // Empty or non-numeric text such as "" or "a" throws NumberFormatException, caught
            // below, so confirming then does nothing and no option dialog opens.
            final int beginTableNumber = Integer.parseInt(beginText);
            final int endTableNumber = Integer.parseInt(endText);
            fragment.showExportOptionDialog(beginTableNumber, endTableNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
    }
}
