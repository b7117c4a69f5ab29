/*
 * PrivilegeLimitActivity.initData registers this callback on its upload manager; after a
 * successful upload it reruns AppInitializer with the application context rather than the
 * activity.
 */
package com.ixsalia.tableorder.auth;

import app.upload2.UploadCallback;

import com.ixsalia.common.init.AppInitializer;

/**
 * 数据上传成功后，初始化数据
 */
class SyncSuccessListener implements UploadCallback {
    private final PrivilegeLimitActivity activity;

    SyncSuccessListener(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        AppInitializer.initialize(activity.getApplicationContext());
    }
}
