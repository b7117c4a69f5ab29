/*
 * Routes the confirm dialog's answers to the activity: confirming saves and closes it, cancelling
 * closes it without saving, and dismissal does nothing.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final PrintTypeSelectionsActivity owner;


    DialogCallback(PrintTypeSelectionsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.saveAndFinish();
    }

    @Override
    public void onCancel() {
        owner.finish();
    }

    @Override
    public void onDismiss() {
    }
}
