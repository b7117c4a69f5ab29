/*
 * Uploads a crash log and its file to a fixed remote directory on a background thread. It then
 * reports the result to the activity's send handler as message 1, with no object on success or a
 * failure string on any exception.
 */
package com.ixsalia.tableorder.backup;

import com.ixsalia.tableorder.R;

import app.upload.FileUploader;

import java.io.File;

class CrashLogUploadThread extends Thread {
    final String crashLog;
    final File logFile;
    final BackUpSystemHaltedActivity backUpActivity;

    CrashLogUploadThread(BackUpSystemHaltedActivity activity, String crashLog, File logFile) {
        this.backUpActivity = activity;
        this.crashLog = crashLog;
        this.logFile = logFile;
    }

    @Override
    public void run() {
        String uploadDir = "91laiqian-error-log/system-crash";
        try {
            FileUploader.upload(uploadDir, crashLog, logFile);
            // A null object is how the handler recognises success.
            backUpActivity.sendHandler.obtainMessage(1).sendToTarget();
        } catch (Exception e) {
            // A non-null message object tells the handler that sending failed
            backUpActivity.sendHandler.obtainMessage(1, backUpActivity.getString(R.string.pos_backup_send_fail)).sendToTarget();
            // The exception is only printed, so the handler message is the sole signal of failure.
            e.printStackTrace();
        }
    }
}
