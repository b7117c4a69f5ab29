/*
 * Forwards confirm-dialog events to the given DialogHost: confirm calls host.confirm(), cancel
 * cancels host.dialog, and dismiss is ignored.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * DialogCallback - 对话框回调<br/>
 */
class DialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final DialogHost host;

    DialogCallback(DialogHost host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.confirm();
    }

    @Override
    public void onCancel() {
        host.dialog.cancel();
    }

    @Override
    public void onDismiss() {

    }
}
