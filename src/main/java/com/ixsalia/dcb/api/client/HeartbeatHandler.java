/*
 * Handles heartbeat messages on the looper it is given. It reads the active flag, the connected
 * flag and the retry count, all static in HeartbeatReceiver, and calls back into that receiver.
 */
package com.ixsalia.dcb.api.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HeartbeatHandler extends Handler {
    final Context context;
    final HeartbeatReceiver receiver;

    HeartbeatHandler(HeartbeatReceiver heartbeatReceiver, Looper looper, Context context) {
        super(looper);
        this.receiver = heartbeatReceiver;
        this.context = context;
    }

    // Retries up to three times while active, then reports the failure.
    @Override
    public void handleMessage(Message message) {
        // The count is checked before and after the increment. For example, a count of 3 passes,
        // becomes 4 and, if not connected, leads to onConnectFailed. After that, every message is
        // ignored.
        if (HeartbeatReceiver.isActive.get() && HeartbeatReceiver.retryCount <= 3) {
            HeartbeatReceiver.retryCount++;
            // The count increases even when the connection is up.
            if (HeartbeatReceiver.isConnected.get()) {
                this.receiver.onConnected();
            } else if (HeartbeatReceiver.retryCount <= 3) {
                this.receiver.reconnect(this.context);
            } else {
                this.receiver.onConnectFailed(this.context);
            }
        }
    }
}
