/*
 * Upload callback that, on success, re-runs AppInitializer with the application context rather
 * than with the activity itself.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import com.ixsalia.common.init.AppInitializer;

import app.upload2.UploadCallback;

class MainSettingSuccessListener implements UploadCallback {
    final MainSetting mainSetting;

    MainSettingSuccessListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void onSuccess() {
        AppInitializer.initialize(mainSetting.getApplicationContext());
    }
}
