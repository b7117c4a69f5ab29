/*
 * Deletes update.zip from the update directory, re-posts the OTA service's notification under id
 * 0, then calls its onStart with a null intent and start id 0.
 */
package com.ixsalia.network.service;

import com.ixsalia.util.UpgradeUtil;

import java.io.File;

class OtaCleanTask implements Runnable {
    final DownloadOtaService downloadOtaService;
    OtaCleanTask(DownloadOtaService downloadOtaService) {
        this.downloadOtaService=downloadOtaService;
    }
    @Override
    public void run() {
        // The file name is appended directly, so getUpdateDir must end with a separator.
        final String path = UpgradeUtil.getUpdateDir() + "update.zip";
        File updateFile = new File(path);
        if (updateFile.exists()) {
            updateFile.delete();
        }
        downloadOtaService.manager.notify(0, downloadOtaService.notif);

        downloadOtaService.onStart(null,0);
    }
}
