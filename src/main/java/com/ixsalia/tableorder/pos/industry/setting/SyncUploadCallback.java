package com.ixsalia.tableorder.pos.industry.setting;

import app.upload2.UploadCallback;
import com.ixsalia.common.init.AppInitializer;

class SyncUploadCallback implements UploadCallback {
    final /* synthetic */ SyncTimeFrameFragment this$0;

    SyncUploadCallback(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.this$0 = syncTimeFrameFragment;
    }

    /**
     * After a successful upload, reinitialises the app with the fragment's context.
     */
    @Override // app.upload2.UploadCallback
    public void onSuccess() {
        AppInitializer.initialize(this.this$0.getContext());
    }
}
