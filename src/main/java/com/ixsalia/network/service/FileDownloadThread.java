/*
 * Performs a single OSS file download on its own thread. The constructor just keeps the handler,
 * bucket, object name, token, timeout and context, and run hands them to a fresh OssDownloader's
 * startDownload.
 */
package com.ixsalia.network.service;

import android.content.Context;
import android.os.Handler;

import app.oss.download.OssDownloader;

class FileDownloadThread extends Thread {
    final Context context;
    final Handler handler;
    final String bucketName;
    final String objectName;
    final String token;
    final int timeout;
    /**
     * Owning FileDownloader, kept for reference but not used by run.
     */
    final FileDownloader fileDownloader;
    FileDownloadThread(FileDownloader fileDownloader, Context context,Handler handler,String bucketName,String objectName, String token,int timeout){
        this.fileDownloader=fileDownloader;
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
    }
}
