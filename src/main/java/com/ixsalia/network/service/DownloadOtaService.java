package com.ixsalia.network.service;

import android.app.PendingIntent;
import android.content.Intent;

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
public class DownloadOtaService extends NotifiedDownloadService {
    private static final String TAG = "DownloadOtaService";
    private static final String OBJECT_NAME = "ota/update.zip";
    private static final int TIMEOUT = 60 * 1000;

    @Override
    String channelId() {
        return "download_ota";
    }

    @Override
    int titleRes() {
        return R.string.download_service_ota_title;
    }

    @Override
    void closeDownloader() {
        FileDownloader.close();
    }

    @Override
    Runnable retryTask() {
        return new OtaCleanTask(this);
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

    @Override
    void onDownloaded() {
        Intent settings = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS");
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(this, 0, settings,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFY_ID, builder(getString(R.string.download_service_ota_done))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
        stopSelf();
    }
}
