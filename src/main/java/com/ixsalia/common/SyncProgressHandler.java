/*
 * Handles progress ticks for the Sync screen. Each message, whatever its content, advances the
 * shared static progress by one, capped at 100, and shows the new value through setSyncing.
 */
package com.ixsalia.common;

import android.os.Handler;
import android.os.Message;

class SyncProgressHandler extends Handler {
    final Sync sync;

    SyncProgressHandler(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (Sync.nStoredProgress < 100) {
            Sync.nStoredProgress = Sync.nStoredProgress + 1;
        }
        this.sync.setSyncing(Sync.nStoredProgress);
    }
}
