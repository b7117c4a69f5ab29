package com.ixsalia.dcb.api.server;

import com.ixsalia.basic.RootApplication;

import java.io.File;

/**
 * Folders of the LAN server: the work folder where exports are put together, and the download
 * folder that the devices fetch finished files from. Both end with a separator.
 */
public final class ServerPaths {
    private ServerPaths() {
    }

    public static String getWorkDirectory() {
        return folder("dcb_work");
    }

    public static String getDownloadDirectory() {
        return folder("dcb_download");
    }

    private static String folder(String name) {
        File dir = new File(RootApplication.getApplication().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
