/*
 * Runs the server backup off the UI thread. It reads the stored user id, has AccountChecker write
 * a backup file and its compressed copy into the app data directory, and uploads the compressed
 * file with a key derived from the id. It then posts "1" or "0" to the activity's backupHandler.
 */
package com.ixsalia.tableorder.backup;

import android.os.Message;

import app.pay.account.AccountChecker;
import app.upload2.UploadConfig;
import com.ixsalia.util.ActivityUtil;
import com.ixsalia.util.BitmapFileUtil;
import com.ixsalia.util.DatabaseFileConfig;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.LogUtil;

class BackUpToServerThread extends Thread {
    final BackUpToServer backUpToServer;

    BackUpToServerThread(final BackUpToServer backUpToServer) {
        this.backUpToServer = backUpToServer;
    }

    @Override
    public void run() {

        /*--备份操作--*/
        LogUtil.v("BackUpToServer Thread.currentThread()" + currentThread());
        boolean bResult;
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(backUpToServer);
        String accountId = ixsaliaPreferenceManager.getUserId();
        // An empty id becomes -1 for the upload key; a non-numeric id would make Long.parseLong
        // throw NumberFormatException.
        long lUserId = (accountId.equals("") || accountId.equals(null)) ? -1 : Long.parseLong(accountId);
        // 备份文件路径
        String sFilePath = backUpToServer.getApplicationInfo().dataDir + "/";
        // 源文件名和目标文件名
        String sSourceFileName = accountId + ".backup";
        // Example: id 42 gives the source 42.backup and the compressed 42.backup.lq, which is
        // uploaded from dataDir/42.backup.lq.
        String sFileBackuped = sSourceFileName + ".lq";// 压缩文件的文件名
        AccountChecker.createBackupFile(backUpToServer, sSourceFileName, sFileBackuped, sFilePath);
        new DatabaseFileConfig(backUpToServer);
        sFilePath += sFileBackuped;
        bResult = BitmapFileUtil.uploadBackup(sFilePath, UploadConfig.backupUrl, accountId, ActivityUtil.getUploadKey(lUserId));
        Message msg = new Message();
        msg.obj = bResult ? "1" : "0";
        backUpToServer.backupHandler.sendMessage(msg);
    }
}
