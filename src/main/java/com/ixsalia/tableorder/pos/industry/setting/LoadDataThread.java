package com.ixsalia.tableorder.pos.industry.setting;

import com.ixsalia.common.init.CacheCleaner;

class LoadDataThread extends Thread {
    final /* synthetic */ BackupDialog this$0;

    LoadDataThread(BackupDialog backupDialog) {
        this.this$0 = backupDialog;
    }

    /**
     * Measures the cache off the UI thread. Message 1 is sent even if the lookup throws, and
     * cacheSize then keeps its old value.
     */
    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            this.this$0.cacheSize = CacheCleaner.getCacheSize(this.this$0.mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.this$0.handler.sendEmptyMessage(1);
    }
}
