/*
 * Restores a backup off the UI thread. AccountChecker.loadBackupFile returns a status string, and
 * the outcome is decided by comparing it with localized resource strings. Success, or an
 * account-error message, sets the load lock again. Success also re-initializes the app and posts
 * "success"; any other result string is posted unchanged for LoadProgressHandler to show.
 */
package com.ixsalia.tableorder.backup;

import android.os.Message;

import app.pay.account.AccountChecker;
import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

class LoadFileThread extends Thread {
    final LoadFileDialogCallback dialogCallback;

    LoadFileThread(LoadFileDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void run() {
        String resultStr = AccountChecker.loadBackupFile(dialogCallback.menuItemClickListener.rootActivity, dialogCallback.menuItemClickListener.rootActivity.sLoadFileDirectory, dialogCallback.menuItemClickListener.rootActivity.sLoadFileName);
        boolean result = resultStr.equals(dialogCallback.menuItemClickListener.rootActivity.getString(R.string.backup_load_file_success));
        // Example: a result ending with the account-error text still relocks loading, yet it is
        // posted as the failure message.
        if (result || resultStr.endsWith(dialogCallback.menuItemClickListener.rootActivity.getString(R.string.backup_load_file_load_fail_error_account))) {
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(dialogCallback.menuItemClickListener.rootActivity);
            preferenceManager.setLoadLock(true);
            preferenceManager.close();
        }
        Message msg = new Message();
        if (result) {
            AppInitializer.onRestoreComplete();// 回覆系统重新初始化
            msg.obj = "success";
            dialogCallback.menuItemClickListener.rootActivity.progressBarHandler.sendMessage(msg);
        } else {
            msg.obj = resultStr;
            dialogCallback.menuItemClickListener.rootActivity.progressBarHandler.sendMessage(msg);
        }
    }
}
