package com.ixsalia.common;

import android.view.View;

class StartSyncClickListener implements View.OnClickListener {
    final Sync this$0;

    StartSyncClickListener(Sync this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.startSync();
    }
}
