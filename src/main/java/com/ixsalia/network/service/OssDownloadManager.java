/*
 * Guards a single OSS download through the static instance field. A new instance starts an
 * OssDownloadThread from its constructor, and close sets the field back to null so another
 * getInstance call can start a download.
 */
package com.ixsalia.network.service;

import android.content.Context;
import android.os.Handler;

public class OssDownloadManager {
    public static OssDownloadManager instance = null;

    private OssDownloadManager(Handler handler, String bucketName, String objectName, String token, int timeout, Context context) {
        OssDownloadThread ossDownloadThread=new OssDownloadThread(this, context,handler, bucketName, objectName, token,timeout);
        ossDownloadThread.start();
    }

    // Starts a download only when none is running; later calls return the existing instance until close().
    public static OssDownloadManager getInstance(Handler handler, String bucketName, String objectName, String token, int timeout,Context context) {
        if (instance == null) {
            instance = new OssDownloadManager(handler, bucketName, objectName, token,timeout,context);
        }
        return instance;
    }

    /**
     * Has no effect on a thread already started; it only resets the field.
     */
    public  static void close(){
        instance = null;
    }
}
