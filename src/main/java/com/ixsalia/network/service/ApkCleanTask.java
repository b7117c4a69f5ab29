/*
 * Deletes any earlier downloaded APK file, re-posts the download service's notification under id
 * 0, then calls the service's onStart with a null intent and start id 0.
 */
package com.ixsalia.network.service;

import com.ixsalia.util.UpgradeUtil;

import java.io.File;

class ApkCleanTask implements Runnable {
    final DownloadApkService downloadApkService;
    ApkCleanTask(DownloadApkService apkDownloadService) {
        this.downloadApkService=apkDownloadService;
    }
    @Override
    public void run() {
        final String path = UpgradeUtil.getApkPath();
        File updateFile = new File(path);
        if (updateFile.exists()) {
            updateFile.delete();
        }
        downloadApkService.manager.notify(0, downloadApkService.notif);

    downloadApkService.onStart(null,0);
    }
}
