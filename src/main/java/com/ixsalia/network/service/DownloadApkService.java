package com.ixsalia.network.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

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
public class DownloadApkService extends NotifiedDownloadService {
    private static final String TAG = "DownloadApkService";
    private static final int TIMEOUT = 30 * 1000;

    private String objectName = "upgrade.apk";

    @Override
    String channelId() {
        return "download_apk";
    }

    @Override
    int titleRes() {
        return R.string.download_service_apk_title;
    }

    @Override
    void closeDownloader() {
        ApkDownloader.close();
    }

    @Override
    Runnable retryTask() {
        return new ApkCleanTask(this);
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

    @Override
    void onDownloaded() {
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
}
