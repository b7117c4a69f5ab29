/*
 * Starts app initialization once an upload reports success, passing RootApplication's application
 * to AppInitializer.initialize.
 */
package com.ixsalia.common.crash.model;

import app.upload2.UploadCallback;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.init.AppInitializer;

class CrashSuccessCallback implements UploadCallback {
    final CrashApplication application;

    CrashSuccessCallback(CrashApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess() {
        AppInitializer.initialize(RootApplication.getApplication());
    }
}
