/*
 * Upload callback that reruns AppInitializer when an upload succeeds, passing the application
 * context rather than the activity itself.
 */
package com.ixsalia.tableorder.pos.features;

import app.upload2.UploadCallback;

import com.ixsalia.common.init.AppInitializer;

class UploadSuccessListener implements UploadCallback {

    final ProductPictureManagementActivity activity;
    UploadSuccessListener(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        AppInitializer.initialize(activity.getApplicationContext());
    }
}
