/*
 * Downloads order total details for the fragment's chosen time range on a worker thread with its
 * own Looper. It first sets the syncManager's shared sync state (canceled flag, name
 * download_transaction) and reads nStartTime and nEndTime only when run starts, so both must be
 * set before the thread is started.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.os.Looper;

import app.db.archive.SyncDataType;

class DownloadTransactionThread extends Thread {
    final SyncTimeFrameFragment fragment;

    DownloadTransactionThread(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.fragment = syncTimeFrameFragment;
    }

    @Override
    public void run() {
        // Looper.prepare must come before Looper.loop, which runs any queued work after the
        // download call returns, then quits.
        Looper.prepare();
        this.fragment.syncManager.getSyncState().setCanceled(true);
        this.fragment.syncManager.getSyncState().setName("download_transaction");
        String orderTotalDetails = SyncDataType.ORDER_TOTAL_DETAILS;
        this.fragment.syncManager.downloadData(orderTotalDetails, this.fragment.nStartTime, this.fragment.nEndTime);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
