/*
 * Carries out one OSS download on a separate thread, then logs the bucket and object name. The
 * constructor stores every argument, and run passes all of them except the manager to a new
 * OssDownloader.
 */
package com.ixsalia.network.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.oss.download.OssDownloader;

class OssDownloadThread extends Thread {
    final Context context;
    final Handler handler;
    final String bucketName;
    final String objectName;
    final String token;
    final int timeout;
    /**
     * Reference to the OssDownloadManager that started this thread; run does not use it.
     */
    final OssDownloadManager downloadManager;
    OssDownloadThread(OssDownloadManager downloadManager, Context context,Handler handler,String bucketName,String objectName, String token,int timeout){
        this.downloadManager=downloadManager;
        this.context = context;
        this.handler = handler;
        this.bucketName = bucketName;
        this.objectName = objectName;
        this.token = token;
        this.timeout = timeout;
    }
    @Override
    public void run(){
        OssDownloader ossDownloader=new OssDownloader(this.context);
        ossDownloader.startDownload(this.handler, this.bucketName, this.objectName, this.token,timeout);
        // These log calls run only after startDownload returns, and they use error level.
        Log.e("sBucketName",this.bucketName);
        Log.e("sServerObjectName",this.objectName);
    }
}
