package com.ixsalia.tableorder.pos.features;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * Opens the list of mail domains from the export's mail popup.
 */
class DomainClickListener implements View.OnClickListener {
    final ScanOrderExportFragment fragment;
    final ChoiceDialog choiceDialog;

    DomainClickListener(ScanOrderExportFragment fragment, ChoiceDialog choiceDialog) {
        this.fragment = fragment;
        this.choiceDialog = choiceDialog;
    }

    @Override
    public void onClick(View v) {
        choiceDialog.show();
    }
}
