package com.ixsalia.common;

import android.os.Message;

import com.ixsalia.sync.model.SyncProgessMessage;

import java.util.TimerTask;

class SyncProgressTimerTask extends TimerTask {
    final Sync this$0;

    SyncProgressTimerTask(Sync this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        if (Sync.nStoredProgress < SyncProgessMessage.COMPLETE - 1) {
            this.this$0.uiHandler.sendMessage(message);
        } else {
            this.this$0.stopTimerTask();
        }
    }
}
