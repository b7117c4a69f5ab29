/*
 * Waits 1.5 seconds, then sends code 2 to the activity's mHandle, which BackupDeviceHandler treats
 * as not enough space.
 */
package com.ixsalia.tableorder.backup;

import android.os.Message;

class DelayThread extends Thread {
    final BackupSpaceClickListener spaceClickListener;

    DelayThread(final BackupSpaceClickListener spaceClickListener) {
        this.spaceClickListener = spaceClickListener;
    }

    @Override
    public void run() {
        try {
            sleep(1500);
            Message msg = new Message();
            msg.what = 2;
            spaceClickListener.rootActivity.mHandle.sendMessage(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
    }
}
