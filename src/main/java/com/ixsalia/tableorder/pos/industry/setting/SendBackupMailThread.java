/*
 * Mails the file named by AccountChecker.backupFilePath, looked up under the SD card's backup
 * directory, on a worker thread, then posts message 7 to BackupDialog's handler on success or 8 on
 * failure.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import app.pay.account.AccountChecker;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.ToastUtil;

class SendBackupMailThread extends Thread {
    final BackupDialog dialog;

    SendBackupMailThread(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    @Override
    public void run() {
        String path = AccountChecker.getSdcardPath();
        String filename = AccountChecker.backupFilePath;
        // Keeps only the part after the last slash, e.g. dir/sub/file.bak gives file.bak; with no
        // slash lastIndexOf returns -1 and the whole string is kept.
        String fileName = filename.substring(filename.lastIndexOf("/") + 1);
        String attachmentPath = path + "/" + this.dialog.mContext.getString(R.string.backup_menu_file_directory) + "/" + fileName;
        LogUtil.log("delete", "\u5907\u4efd\u6210\u529f");
        // Mail the backup file and report the result to the dialog
        if (ToastUtil.sendEmail(new String[]{"report@pos-backup.example"}, this.dialog.mContext.getString(R.string.pos_backup_title), this.dialog.mContext.getString(R.string.pos_backup_file), new String[]{attachmentPath})) {
            LogUtil.log("delete", "\u53d1\u9001\u90ae\u4ef6\u6210\u529f");
            this.dialog.handler.sendEmptyMessage(7);
            return;
        }
        LogUtil.log("delete", "\u53d1\u9001\u90ae\u4ef6\u5931\u8d25");
        this.dialog.handler.sendEmptyMessage(8);
    }
}
