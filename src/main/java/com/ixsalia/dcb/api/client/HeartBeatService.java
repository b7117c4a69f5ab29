package com.ixsalia.dcb.api.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Sends the LAN client's heartbeat (method 3000) every 15 seconds and, 5 seconds later, asks
 * HeartbeatReceiver whether it was answered.
 */
public class HeartBeatService extends Service {
    private static final long INTERVAL_MS = 15000;
    private static final long ANSWER_WAIT_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            ClientService.send(ClientService.HEARTBEAT);
            handler.postDelayed(check, ANSWER_WAIT_MS);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(HeartBeatService.this, HeartbeatReceiver.class)
                    .putExtra(HeartbeatReceiver.KEY, HeartbeatReceiver.KEY_CHECK));
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, HeartBeatService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!HeartbeatReceiver.isActive.getAndSet(true)) {
            HeartbeatReceiver.retryCount = 0;
            handler.post(beat);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        HeartbeatReceiver.isActive.set(false);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
