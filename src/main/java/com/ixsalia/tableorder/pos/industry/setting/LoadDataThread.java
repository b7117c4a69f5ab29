/*
 * Stores the cache size in the dialog's cacheSize field on a worker thread, then posts message 1;
 * a failure keeps the old value yet still posts.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import com.ixsalia.common.init.CacheCleaner;

class LoadDataThread extends Thread {
    final BackupDialog dialog;

    LoadDataThread(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.cacheSize = CacheCleaner.getCacheSize(this.dialog.mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.handler.sendEmptyMessage(1);
    }
}
