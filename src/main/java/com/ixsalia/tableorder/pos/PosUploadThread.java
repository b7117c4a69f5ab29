/*
 * Worker thread that runs the logout sync for the downloader screen. It enables the sync message,
 * tags it "logout", and syncs the default data type between outer's start and end times.
 */
package com.ixsalia.tableorder.pos;

import android.os.Looper;

import app.db.archive.SyncDataType;

import com.ixsalia.util.LogUtil;

class PosUploadThread extends Thread {
    final PosDownloaderAfterLogin outer;

    PosUploadThread(PosDownloaderAfterLogin outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        LogUtil.showMessage("上传开始");
        // Gives this worker thread its own Looper. Calling prepare twice on one thread throws.
        Looper.prepare();
        outer.syncManager.getSyncMessage().setEnabled(true);
        // The tag is set after enabling and before startSync, so the sync runs with the logout
        // tag.
        outer.syncManager.getSyncMessage().setTag("logout");
        LogUtil.showMessage("同步消息类的TAG值被设置为: " + outer.syncManager.getSyncMessage().getTag());

        outer.syncManager.startSync(SyncDataType.DEFAULT, outer.nStartTime, outer.nEndTime);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
