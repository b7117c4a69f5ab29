package com.ixsalia.common;

import com.ixsalia.ui.dialog.PromptDialog;

class SyncDialogCallback implements PromptDialog.Listener {
    final Sync this$0;

    SyncDialogCallback(Sync this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onConfirm() {
        this.this$0.finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }
}
