package com.ixsalia.tableorder.pos.industry.setting;

import android.os.Looper;

import app.db.archive.SyncDataType;

class DownloadTransactionThread extends Thread {
    final /* synthetic */ SyncTimeFrameFragment this$0;

    DownloadTransactionThread(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.this$0 = syncTimeFrameFragment;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Looper.prepare must come before Looper.loop, which runs any queued work after the
        // download call returns, then quits.
        Looper.prepare();
        this.this$0.syncManager.getSyncState().setCanceled(true);
        // The state is marked canceled and named before order details between nStartTime and
        // nEndTime are downloaded.
        this.this$0.syncManager.getSyncState().setName("download_transaction");
        String orderTotalDetails = SyncDataType.ORDER_TOTAL_DETAILS;
        this.this$0.syncManager.downloadData(orderTotalDetails, this.this$0.nStartTime, this.this$0.nEndTime);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
