package com.ixsalia.tableorder.pos.industry.setting;

import android.os.Looper;
import android.os.Message;

import app.db.archive.SyncDataType;

class SyncThread extends Thread {
    final BackupDialog dialog;

    SyncThread(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    @Override
    public void run() {
        // Looper.prepare must come before Looper.loop. The loop runs any queued work after the
        // result is posted, then quits.
        Looper.prepare();
        this.dialog.syncManager.getSyncState().setCanceled(true);
        // Uploads all data from time 0 to now. The boolean result travels as message 2's obj.
        boolean success = this.dialog.syncManager.uploadData(SyncDataType.ALL_DATA, 0, System.currentTimeMillis());
        Message message = Message.obtain();
        message.what = 2;
        message.obj = Boolean.valueOf(success);
        this.dialog.handler.sendMessage(message);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
