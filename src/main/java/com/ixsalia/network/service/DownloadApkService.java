package com.ixsalia.network.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.UpgradeUtil;

import java.io.File;

/**
 * Downloads the app's upgrade APK from OSS (started by UpgradeUtil.startUpgrade, class name
 * "com.ixsalia.network.service.DownloadApkService"). The "path" extra names the local file; its
 * path under UpgradeUtil.getApkPath() is the object name in the OSS bucket. Progress is shown in
 * notification 0; a failed download is retried by ApkCleanTask a few times. When the APK is
 * complete the notification opens the system installer, which is also started at once.
 */
public class DownloadApkService extends Service {
    private static final String TAG = "DownloadApkService";
    private static final String CHANNEL_ID = "download_apk";
    private static final int NOTIFY_ID = 0;
    private static final int TIMEOUT = 30 * 1000;
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY = 10 * 1000L;

    NotificationManager manager;
    /** The "downloading" notification; ApkCleanTask shows it again before it restarts. */
    Notification notif;

    private String objectName = "upgrade.apk";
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
                    getString(R.string.download_service_apk_title), NotificationManager.IMPORTANCE_LOW));
        }
        notif = builder(getString(R.string.download_service_downloading))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setProgress(0, 0, true)
                .build();
    }

    /**
     * Starts the download. A null intent (from ApkCleanTask) downloads the object named by the
     * last intent again.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            retries = 0;
            String path = intent.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                String dir = UpgradeUtil.getApkPath();
                objectName = path.startsWith(dir) ? path.substring(dir.length()) : new File(path).getName();
            }
        }
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
        preferenceManager.setUpdateDownloading(true);
        preferenceManager.close();

        manager.notify(NOTIFY_ID, notif);
        LogUtil.log(TAG, "download " + RootUrlParameter.ossBucket + "/" + objectName);
        ApkDownloader.getInstance(handler, RootUrlParameter.ossBucket, objectName, null, TIMEOUT, this);
    }

    private void onDownloadResult(boolean ok) {
        // The next getInstance must start a new download.
        ApkDownloader.close();
        if (destroyed) {
            return;
        }
        if (!ok) {
            if (retries < MAX_RETRIES) {
                retries++;
                manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_retrying))
                        .setSmallIcon(android.R.drawable.stat_sys_warning).build());
                handler.postDelayed(new ApkCleanTask(this), RETRY_DELAY);
                return;
            }
            manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_failed))
                    .setSmallIcon(android.R.drawable.stat_sys_warning).setAutoCancel(true).build());
            stopSelf();
            return;
        }

        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
        preferenceManager.setUpdateDownloading(false);
        preferenceManager.setUpdateReady(true);
        preferenceManager.close();

        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(new File(UpgradeUtil.getApkPath(), objectName)),
                "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent pending = PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_apk_done))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
        if (install.resolveActivity(getPackageManager()) != null) {
            try {
                startActivity(install);
            } catch (RuntimeException e) {
                LogUtil.log(TAG, "installer not started: " + e);
            }
        }
        stopSelf();
    }

    private NotificationCompat.Builder builder(String text) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.download_service_apk_title))
                .setContentText(text);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
