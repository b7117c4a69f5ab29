package com.ixsalia.tableorder.pos.industry.setting;

import app.upload2.UploadCallback;
import com.ixsalia.common.init.AppInitializer;

class BackupUploadCallback implements UploadCallback {
    final /* synthetic */ BackupDialog this$0;

    BackupUploadCallback(BackupDialog backupDialog) {
        this.this$0 = backupDialog;
    }

    /**
     * After a successful upload, reinitialises the app with the dialog's context.
     */
    @Override // app.upload2.UploadCallback
    public void onSuccess() {
        AppInitializer.initialize(this.this$0.getContext());
    }
}
