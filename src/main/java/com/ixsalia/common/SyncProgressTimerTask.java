/*
 * Timer task that drives the sync progress. On each run it sends a message with what set to 1 to
 * the Sync screen's uiHandler while the stored progress is below COMPLETE minus one; otherwise it
 * stops the timer.
 */
package com.ixsalia.common;

import android.os.Message;

import com.ixsalia.sync.model.SyncProgessMessage;

import java.util.TimerTask;

class SyncProgressTimerTask extends TimerTask {
    final Sync sync;

    SyncProgressTimerTask(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        if (Sync.nStoredProgress < SyncProgessMessage.COMPLETE - 1) {
            this.sync.uiHandler.sendMessage(message);
        } else {
            this.sync.stopTimerTask();
        }
    }
}
