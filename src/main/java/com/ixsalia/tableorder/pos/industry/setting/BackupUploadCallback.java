/*
 * When an upload reports success, runs AppInitializer.initialize with the owning BackupDialog's
 * context; nothing else happens on that path.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import app.upload2.UploadCallback;
import com.ixsalia.common.init.AppInitializer;

class BackupUploadCallback implements UploadCallback {
    final BackupDialog dialog;

    BackupUploadCallback(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    @Override
    public void onSuccess() {
        AppInitializer.initialize(this.dialog.getContext());
    }
}
