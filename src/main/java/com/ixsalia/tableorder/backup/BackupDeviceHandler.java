/*
 * Acts on the free-space check. Code 1 (enough space) disables the backup button and starts
 * BackupToDeviceThread. Any other code shows the low-space warning when the selected path is a
 * writable directory, and otherwise reloads the screen data.
 */
package com.ixsalia.tableorder.backup;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class BackupDeviceHandler extends Handler {
    final BackUpRootActivity rootActivity;

    BackupDeviceHandler(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 处理设备存储剩余的空间
            case 1:// 存储剩余空间足够
                Message message = new Message();
                message.obj = "start";
                rootActivity.progressbackupBarHandler.sendMessage(message);
                new BackupToDeviceThread(BackupDeviceHandler.this).start();
                break;
            default:
                File fTemp = new File(rootActivity.sSelDevicePath);
                // When the path is missing, is not a directory or cannot be written, the low-space
                // dialog is skipped: data is reloaded, and the early return also skips
                // super.handleMessage.
                if (fTemp.exists() && fTemp.isDirectory() && fTemp.canWrite()) {
                    rootActivity.showNoEnoughDialog();
                } else {
                    rootActivity.initData();
                    return;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
