/*
 * Opens BackUpSetting only when the activity is in SD-card mode; in any other mode a tap just
 * reloads the screen data.
 */
package com.ixsalia.tableorder.backup;

import android.content.Intent;
import android.view.View;

class DeviceSettingClickListener implements View.OnClickListener {
    final BackUpRootActivity rootActivity;

    DeviceSettingClickListener(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    // 设置备份信息
    public void onClick(View v) {
        // nDeviceType must be set before this runs, as BackUpUsb does in onCreate.
        if (rootActivity.nDeviceType == rootActivity.nSdDeviceType) {
            Intent intent = new Intent();
            intent.setClass(rootActivity, BackUpSetting.class);
            rootActivity.startActivity(intent);
        } else {
            rootActivity.initData();
        }
    }
}
