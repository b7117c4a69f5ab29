package com.ixsalia.network.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.LogUtil;

/**
 * Downloads the system update package (OSS object "ota/update.zip") into
 * UpgradeUtil.getUpdateDir() + "update.zip", where UpgradeManager looks for it
 * (UpgradeUtil.isOtaPackageReady). Progress is shown in notification 0; a failed download is
 * retried by OtaCleanTask a few times. When the package is complete the notification opens the
 * system update settings, which install it.
 */
public class DownloadOtaService extends Service {
    private static final String TAG = "DownloadOtaService";
    private static final String CHANNEL_ID = "download_ota";
    private static final String OBJECT_NAME = "ota/update.zip";
    private static final int NOTIFY_ID = 0;
    private static final int TIMEOUT = 60 * 1000;
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY = 10 * 1000L;

    NotificationManager manager;
    /** The "downloading" notification; OtaCleanTask shows it again before it restarts. */
    Notification notif;

    private int retries = 0;
    private boolean destroyed = false;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onDownloadResult("1".equals(msg.obj));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.download_service_ota_title), NotificationManager.IMPORTANCE_LOW));
        }
        notif = builder(getString(R.string.download_service_downloading))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setProgress(0, 0, true)
                .build();
    }

    /**
     * Starts the download; a null intent comes from OtaCleanTask after a failed try.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            retries = 0;
        }
        manager.notify(NOTIFY_ID, notif);
        LogUtil.log(TAG, "download " + RootUrlParameter.ossBucket + "/" + OBJECT_NAME);
        FileDownloader.getInstance(handler, RootUrlParameter.ossBucket, OBJECT_NAME, null, TIMEOUT, this);
    }

    private void onDownloadResult(boolean ok) {
        // The next getInstance must start a new download.
        FileDownloader.close();
        if (destroyed) {
            return;
        }
        if (!ok) {
            if (retries < MAX_RETRIES) {
                retries++;
                manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_retrying))
                        .setSmallIcon(android.R.drawable.stat_sys_warning).build());
                handler.postDelayed(new OtaCleanTask(this), RETRY_DELAY);
                return;
            }
            manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_failed))
                    .setSmallIcon(android.R.drawable.stat_sys_warning).setAutoCancel(true).build());
            stopSelf();
            return;
        }

        Intent settings = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS");
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(this, 0, settings, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_ota_done))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
        stopSelf();
    }

    private NotificationCompat.Builder builder(String text) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.download_service_ota_title))
                .setContentText(text);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
