/*
 * Handler for the post-login downloader. Each message, whatever its content, starts the upload
 * when the network is up and moves to the next page when it is not. While bIsUserOutOfCharge is
 * set, it does nothing.
 */
package com.ixsalia.tableorder.pos;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.NetworkUtils;

class PosDownloaderHandler extends Handler{

    PosDownloaderHandler(PosDownloaderAfterLogin outer) {

        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be created on a thread that has one.
        super();
        this.outer = outer;
    }

    final PosDownloaderAfterLogin outer;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!outer.bIsUserOutOfCharge) {
            if (NetworkUtils.isNetworkConnected(outer)) {
                outer.onUploadStart();
            } else {
                outer.goIntentPage();
            }
        }
    }
}
