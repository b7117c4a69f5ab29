/*
 * Updates the backup button from string messages posted by BackupDeviceHandler and
 * BackupToDeviceThread: "start" disables it, "fail" shows a toast and re-enables it, and "success"
 * re-enables it and reloads the backup list.
 */
package com.ixsalia.tableorder.backup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class BackupButtonHandler extends Handler {
    final BackUpRootActivity rootActivity;

    BackupButtonHandler(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The three checks are independent, so an unknown string changes nothing; msg.obj must not
        // be null.
        if (msg.obj.equals("start")) {
            rootActivity.BackUpBtn.setClickable(false);
        }
        if (msg.obj.equals("fail")) {
            Toast.makeText(rootActivity,
                    rootActivity.getString(R.string.backup_menu_list_backup_fail),
                    Toast.LENGTH_LONG).show();
            rootActivity.BackUpBtn.setClickable(true);
        }
        if (msg.obj.equals("success")) {
            rootActivity.BackUpBtn.setClickable(true);
            rootActivity.initData();// 备份完成后，重载数据
        }
    }
}
