/*
 * Runs on its own thread. It sets the log level to 3, collects logcat through the handler's
 * context, waits 30 seconds, then zips the log directory and uploads it. Finally it sets the level
 * to 255.
 */
package com.alibaba.tcms.command;

import java.io.File;

import com.alibaba.tcms.logtrack.DefaultLogTrackManager;
import com.alibaba.tcms.util.Logger;

class LogUploadTask implements Runnable {

    final LogUploadHandler handler;

    LogUploadTask(LogUploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.setLogLevel(3);
        Logger.collectLogcat(handler.context);

        try {
            // An interrupt during the 30-second wait is swallowed, and zipping and uploading still
            // go ahead.
            Thread.sleep(30000);
        } catch (InterruptedException e) {
        }

        File logdir = DefaultLogTrackManager.getInstance(handler.context).getLogDir();
        // The arguments 3 and false are passed through to zipLogFiles unchanged, together with the
        // directory fetched just above.
        DefaultLogTrackManager.getInstance(handler.context).zipLogFiles(logdir, 3, false);
        DefaultLogTrackManager.getInstance(handler.context).upload();
        Logger.setLogLevel(255);
    }
}
