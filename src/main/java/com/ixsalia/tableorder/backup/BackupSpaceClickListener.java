/*
 * Starts a backup by checking the free space on the selected device path and reporting the result
 * to the activity's mHandle.
 */
package com.ixsalia.tableorder.backup;

import android.os.Message;
import android.view.View;

import com.ixsalia.common.init.AppInitializer;

class BackupSpaceClickListener implements View.OnClickListener {
    final BackUpRootActivity rootActivity;

    BackupSpaceClickListener(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    // 检查剩余空间是否足够
    public void onClick(View v) {
        double fAvailBlocks = 0.0;
        fAvailBlocks = AppInitializer.getFreeSpace(rootActivity.sSelDevicePath);
        // Below 1024 in getFreeSpace's unit, DelayThread sends code 2 after 1.5 s; otherwise code
        // 1 is sent at once.
        if (fAvailBlocks < (1024)) {
            new DelayThread(BackupSpaceClickListener.this).start();
        } else {
            Message msg = new Message();
            msg.what = 1;
            rootActivity.mHandle.sendMessage(msg);
        }
    }
}
