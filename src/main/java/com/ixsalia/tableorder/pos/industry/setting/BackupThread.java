package com.ixsalia.tableorder.pos.industry.setting;

import app.pay.account.AccountChecker;
import com.ixsalia.tableorder.R;

class BackupThread extends Thread {
    final /* synthetic */ BackupDialog this$0;

    BackupThread(BackupDialog backupDialog) {
        this.this$0 = backupDialog;
    }

    /**
     * Backs up off the UI thread into the backup_menu_file_directory folder under sSelDevicePath.
     * It reports 5 on success and 6 on failure.
     */
    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        boolean success = AccountChecker.backupToDevice(this.this$0.mContext, this.this$0.sSelDevicePath, this.this$0.mContext.getString(R.string.backup_menu_file_directory), false);
        BackupDialog backupDialog = this.this$0;
        backupDialog.handler.sendEmptyMessage(success ? 5 : 6);
    }
}
