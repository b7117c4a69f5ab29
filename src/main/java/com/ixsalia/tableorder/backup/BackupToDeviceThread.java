/*
 * Copies the backup files to the selected device path off the UI thread, into the directory named
 * by backup_menu_file_directory. It then posts "success" or "fail" to the activity's
 * progressbackupBarHandler.
 */
package com.ixsalia.tableorder.backup;

import android.os.Message;

import app.pay.account.AccountChecker;
import com.ixsalia.tableorder.R;

class BackupToDeviceThread extends Thread {
    final BackupDeviceHandler deviceHandler;

    BackupToDeviceThread(final BackupDeviceHandler deviceHandler) {
        this.deviceHandler = deviceHandler;
    }

    @Override
    public void run() {
        // This blocking copy runs here rather than in BackupDeviceHandler, which runs on the main
        // thread.
        boolean backupflag = AccountChecker.backupFiles(deviceHandler.rootActivity, deviceHandler.rootActivity.sSelDevicePath, deviceHandler.rootActivity.getString(R.string.backup_menu_file_directory), false);
        Message msg = new Message();
        if (backupflag) {
            msg.obj = "success";
            deviceHandler.rootActivity.progressbackupBarHandler.sendMessage(msg);
        } else {
            msg.obj = "fail";
            deviceHandler.rootActivity.progressbackupBarHandler.sendMessage(msg);
        }
    }
}
