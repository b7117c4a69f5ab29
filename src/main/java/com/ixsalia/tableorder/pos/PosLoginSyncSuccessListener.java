/*
 * Upload callback that, on success, runs the app initializer with the downloader screen's
 * application context. No other upload outcome is handled here.
 */
package com.ixsalia.tableorder.pos;

import app.upload2.UploadCallback;

import com.ixsalia.common.init.AppInitializer;

class PosLoginSyncSuccessListener implements UploadCallback {
    PosLoginSyncSuccessListener(PosDownloaderAfterLogin outer) {
        super();
        this.outer = outer;
    }

    final PosDownloaderAfterLogin outer;

    @Override
    public void onSuccess() {
        AppInitializer.initialize(outer.getApplicationContext());
    }
}
