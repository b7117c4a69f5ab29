package com.ixsalia.network.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.ixsalia.tableorder.R;

/**
 * What DownloadApkService and DownloadOtaService share: the downloader's answer ("1" for success)
 * comes to the main thread, progress shows in notification 0 of the service's own channel, and a
 * failed download is retried a few times by the service's clean task before the failure shows.
 */
abstract class NotifiedDownloadService extends Service {
    static final int NOTIFY_ID = 0;
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY = 10 * 1000L;

    NotificationManager manager;
    /** The "downloading" notification; the clean task shows it again before it restarts. */
    Notification notif;

    int retries = 0;
    private boolean destroyed = false;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean ok = "1".equals(msg.obj);
            // The next getInstance of the downloader must start a new download.
            closeDownloader();
            if (destroyed) {
                return;
            }
            if (ok) {
                onDownloaded();
            } else if (retries < MAX_RETRIES) {
                retries++;
                manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_retrying))
                        .setSmallIcon(android.R.drawable.stat_sys_warning).build());
                handler.postDelayed(retryTask(), RETRY_DELAY);
            } else {
                manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_failed))
                        .setSmallIcon(android.R.drawable.stat_sys_warning).setAutoCancel(true).build());
                stopSelf();
            }
        }
    };

    /** The notification channel's id. */
    abstract String channelId();

    /** The notifications' title. */
    abstract int titleRes();

    /** Lets the downloader start a new download later. */
    abstract void closeDownloader();

    /** The clean task that restarts the download after a failure. */
    abstract Runnable retryTask();

    /** The download is complete. */
    abstract void onDownloaded();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId(),
                    getString(titleRes()), NotificationManager.IMPORTANCE_LOW));
        }
        notif = builder(getString(R.string.download_service_downloading))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setProgress(0, 0, true)
                .build();
    }

    NotificationCompat.Builder builder(String text) {
        return new NotificationCompat.Builder(this, channelId())
                .setContentTitle(getString(titleRes()))
                .setContentText(text);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
