/*
 * Runs the upload of the t_string table off the UI thread and hands the boolean result to the
 * activity's uploadHandler.
 */
package com.ixsalia.tableorder.auth;

import android.os.Message;

/**
 * 同步上传数据线程，保存时将修改的数据上传
 */
class SyncUploadThread extends Thread {
    private final PrivilegeLimitActivity activity;

    SyncUploadThread(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The syncing flag is raised before the upload so save refuses a second run;
        // UploadResultHandler lowers it again.
        activity.syncManager.getState().setSyncing(true);

        boolean b = activity.syncManager.syncTable("t_string", 0L, System.currentTimeMillis());

        // 通过 handler 将数据返回
        Message message = new Message();
        message.obj = b;
        activity.uploadHandler.sendMessage(message);
    }
}
