/*
 * Sleeps 1500 ms on a worker thread, then posts message 4 to the BackupDialog handler; an
 * interrupt during the sleep skips the message entirely.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.os.Message;

class DelayMessageThread extends Thread {
    final BackupDialog dialog;

    DelayMessageThread(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1500);
            Message message = new Message();
            message.what = 4;
            this.dialog.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
