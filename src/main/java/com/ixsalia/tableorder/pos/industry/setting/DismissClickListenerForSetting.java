package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

/**
 * Closes the owning SyncTimeFrameFragment on click and holds no other state.
 */
class DismissClickListenerForSetting implements View.OnClickListener {
    final /* synthetic */ SyncTimeFrameFragment this$0;

    DismissClickListenerForSetting(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.this$0 = syncTimeFrameFragment;
    }

    public void onClick(View v) {
        this.this$0.dismiss();
    }
}
