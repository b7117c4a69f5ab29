/*
 * Writes the picked domain into the dialog's domain field when a choice is made in the picker.
 */
package com.ixsalia.tableorder.deletedata;

import com.ixsalia.ui.dialog.ChoiceDialog;

class DomainSelectListener implements ChoiceDialog.ChoiceListener {
    final DeleteDataDialog dialog;

    DomainSelectListener(DeleteDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChoice(int vId) {
        // `vId` is used as an index into `domainList`, so it must stay within that array's bounds.
        dialog.domain.setText(dialog.domainList[vId]);
    }
}
