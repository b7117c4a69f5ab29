/*
 * When an upload reports success, runs AppInitializer.initialize with the owning
 * SyncTimeFrameFragment's context; getContext returns null if the fragment is detached.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import app.upload2.UploadCallback;
import com.ixsalia.common.init.AppInitializer;

class SyncUploadCallback implements UploadCallback {
    final SyncTimeFrameFragment fragment;

    SyncUploadCallback(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.fragment = syncTimeFrameFragment;
    }

    @Override
    public void onSuccess() {
        AppInitializer.initialize(this.fragment.getContext());
    }
}
