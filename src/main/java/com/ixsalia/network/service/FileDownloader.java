/*
 * Keeps one file download in the public static instance. Constructing it starts a
 * FileDownloadThread at once, so getInstance starts a download only while the field is null, and
 * close resets it.
 */
package com.ixsalia.network.service;

import android.content.Context;
import android.os.Handler;

public class FileDownloader {
    public static FileDownloader instance = null;

    private FileDownloader(Handler handler, String bucketName, String objectName, String token, int timeout, Context context) {
        FileDownloadThread fileDownloadThread=new FileDownloadThread(this, context,handler, bucketName, objectName, token,timeout);
        fileDownloadThread.start();
    }

    // Starts a download only when none is running; later calls return the existing instance until close().
    public static FileDownloader getInstance(Handler handler, String bucketName, String objectName, String token, int timeout,Context context) {
        if (instance == null) {
            instance = new FileDownloader(handler, bucketName, objectName, token,timeout,context);
        }
        return instance;
    }

    /**
     * Leaves any running FileDownloadThread alone; only clears the field so a later getInstance
     * starts again.
     */
    public  static void close(){
        instance = null;
    }
}
