/*
 * Runs the device backup on a worker thread using the dialog's selected device path, then posts
 * message 5 to the dialog's handler on success or 6 on failure.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import app.pay.account.AccountChecker;
import com.ixsalia.tableorder.R;

class BackupThread extends Thread {
    final BackupDialog dialog;

    BackupThread(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    @Override
    public void run() {
        boolean success = AccountChecker.backupToDevice(this.dialog.mContext, this.dialog.sSelDevicePath, this.dialog.mContext.getString(R.string.backup_menu_file_directory), false);
        this.dialog.handler.sendEmptyMessage(success ? 5 : 6);
    }
}
