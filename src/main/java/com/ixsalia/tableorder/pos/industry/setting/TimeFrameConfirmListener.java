package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.sync.model.SyncProgessMessage;

class TimeFrameConfirmListener implements View.OnClickListener {
    final /* synthetic */ SyncTimeFrameFragment this$0;

    TimeFrameConfirmListener(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.this$0 = syncTimeFrameFragment;
    }

    public void onClick(View v) {
        // Equal start and end times pass. Only an end before the start is rejected, and the picker
        // is left visible (0).
        if (this.this$0.nEndTime < this.this$0.nStartTime) {
            Toast.makeText(this.this$0.mContext, "开始日期不能大于结束日期！", 0).show();
            this.this$0.layTimeFrameId.setVisibility(0);
            return;
        }
        // The status flag and sync state are reset before the download starts. The picker is
        // hidden (4) afterwards.
        MainSetting.setDownloadStatus(true);
        this.this$0.syncManager.getSyncState().init();
        this.this$0.updateProgress(SyncProgessMessage.START);
        this.this$0.startDownload();
        this.this$0.layTimeFrameId.setVisibility(4);
    }
}
