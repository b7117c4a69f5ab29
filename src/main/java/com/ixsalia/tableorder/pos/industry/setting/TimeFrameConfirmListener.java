/*
 * Checks the chosen time range and starts the transaction download. A reversed range shows a toast
 * and keeps the time frame panel visible; otherwise it sets the global download status,
 * initializes the shared sync state, reports START progress, starts the download and hides the
 * panel.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.sync.model.SyncProgessMessage;

class TimeFrameConfirmListener implements View.OnClickListener {
    final SyncTimeFrameFragment fragment;

    TimeFrameConfirmListener(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.fragment = syncTimeFrameFragment;
    }

    public void onClick(View v) {
        // Equal start and end times pass; only an end strictly earlier than the start is rejected.
        if (this.fragment.nEndTime < this.fragment.nStartTime) {
            Toast.makeText(this.fragment.mContext, "开始日期不能大于结束日期！", Toast.LENGTH_SHORT).show();
            this.fragment.layTimeFrameId.setVisibility(View.VISIBLE);
            return;
        }
        MainSetting.setDownloadStatus(true);
        this.fragment.syncManager.getSyncState().init();
        this.fragment.updateProgress(SyncProgessMessage.START);
        this.fragment.startDownload();
        this.fragment.layTimeFrameId.setVisibility(View.INVISIBLE);
    }
}
