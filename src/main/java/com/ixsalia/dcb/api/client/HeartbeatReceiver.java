package com.ixsalia.dcb.api.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the heartbeats of the LAN client. KEY 2 means the main POS answered a heartbeat; KEY 1
 * is HeartBeatService's check after each heartbeat: an answered one keeps the link, an unanswered
 * one connects again, and after three unanswered ones the link counts as lost: the screens hear
 * it as a failed connect (ClientConnector's method 1005, result 0).
 */
public class HeartbeatReceiver extends BroadcastReceiver {
    public static final String KEY = "heartbeat";
    static final int KEY_CHECK = 1;
    static final int KEY_ANSWERED = 2;

    /** Set while HeartBeatService runs. */
    public static final AtomicBoolean isActive = new AtomicBoolean(false);
    /** Set when the last heartbeat was answered. */
    public static final AtomicBoolean isConnected = new AtomicBoolean(false);
    static volatile int retryCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra(KEY, 0)) {
            case KEY_ANSWERED:
                isConnected.set(true);
                break;
            case KEY_CHECK:
                new HeartbeatHandler(this, Looper.getMainLooper(), context.getApplicationContext()).sendEmptyMessage(0);
                break;
        }
    }

    /** The heartbeat was answered: the count starts again and the next one must be answered too. */
    void onConnected() {
        retryCount = 0;
        isConnected.set(false);
        ClientState.state = 1;
    }

    void reconnect(Context context) {
        ClientService.reconnect();
    }

    void onConnectFailed(Context context) {
        isActive.set(false);
        ClientState.state = 0;
        ClientConnector.broadcast(context, 0);
        context.stopService(new Intent(context, HeartBeatService.class));
    }
}
