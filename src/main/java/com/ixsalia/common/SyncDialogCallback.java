/*
 * Prompt dialog listener for the Sync screen: confirming closes the screen with finish, while
 * dismissing or cancelling does nothing.
 */
package com.ixsalia.common;

import com.ixsalia.ui.dialog.PromptDialog;

class SyncDialogCallback implements PromptDialog.Listener {
    final Sync sync;

    SyncDialogCallback(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onConfirm() {
        this.sync.finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }
}
