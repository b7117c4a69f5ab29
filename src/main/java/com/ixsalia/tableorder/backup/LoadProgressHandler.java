/*
 * Drives the restore screen from the messages of LoadFileDialogCallback and LoadFileThread.
 * "start" opens a cancelable progress dialog. "success" marks the load done, shows a toast, closes
 * the dialog, reloads the list and broadcasts a change of all data. Any other object is taken as
 * error text and shown as a toast.
 */
package com.ixsalia.tableorder.backup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

class LoadProgressHandler extends Handler {
    final BackUpRootActivity rootActivity;

    LoadProgressHandler(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj.equals("start")) {
            rootActivity.backupPb = ProgressDialog.show(rootActivity,
                    rootActivity.getString(R.string.backup_menu_pb_title),
                    rootActivity.getString(R.string.backup_load_file_message));
            // Cancelling only hides the dialog; the restore thread keeps running and still posts
            // its result here.
            rootActivity.backupPb.setCancelable(true);
        } else if (msg.obj.equals("success")) {
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(rootActivity);
            ixsaliaPreferenceManager.setLoadDone(true);
            ixsaliaPreferenceManager.close();
            Toast.makeText(rootActivity, rootActivity.getString(R.string.backup_load_file_success), Toast.LENGTH_LONG).show();
            // Errors from dismiss are swallowed so that the reload and the broadcast below still
            // run.
            if (rootActivity.backupPb != null) {
                try {
                    rootActivity.backupPb.dismiss();
                    rootActivity.backupPb = null;
                } catch (Exception oe) {
                }
            }
            rootActivity.initData();// 载入完成后，重载数据
            // the restored database replaces all data: the open screens reload theirs (TableOrderReceiver)
            rootActivity.sendBroadcast(new Intent("pos_activity_change_data_all"));
        } else {
            // msg.obj is cast to String, so failure messages must carry their text, as
            // LoadFileThread posts it.
            Toast.makeText(rootActivity, (String) msg.obj, Toast.LENGTH_LONG).show();
            if (rootActivity.backupPb != null) {
                rootActivity.backupPb.dismiss();
                rootActivity.backupPb = null;
            }
        }
    }
}
