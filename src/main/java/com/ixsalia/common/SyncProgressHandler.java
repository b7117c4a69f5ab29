package com.ixsalia.common;

import android.os.Handler;
import android.os.Message;

class SyncProgressHandler extends Handler {
    final Sync this$0;

    SyncProgressHandler(Sync this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (Sync.nStoredProgress < 100) {
            Sync.nStoredProgress = Sync.nStoredProgress + 1;
        }
        this.this$0.setSyncing(Sync.nStoredProgress);
    }
}
