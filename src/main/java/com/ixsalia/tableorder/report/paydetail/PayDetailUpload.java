package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.sync.upload.UploadManager;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.crash.model.CrashApplication;

/**
 * Sends the payment details (t_accountdoc) recorded since the last successful upload to the
 * server, so the online pay-detail report is complete.
 */
public class PayDetailUpload {

    private static final String PREFERENCES = "pay_detail_upload";
    private static final String KEY_LAST_UPLOAD = "lastUploadTime";

    public static class UploadTask {

        /** Uploads on a background thread; the next run starts where a successful one ended. */
        public void startUpload() {
            new Thread(() -> {
                Context context = RootApplication.getApplication();
                SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                long from = preferences.getLong(KEY_LAST_UPLOAD, 0L);
                long to = System.currentTimeMillis();
                UploadManager manager = new UploadManager(context);
                manager.addCallback(CrashApplication.uploadCallback);
                if (manager.syncTable("t_accountdoc", from, to)) {
                    preferences.edit().putLong(KEY_LAST_UPLOAD, to).apply();
                }
                manager.close();
            }, "pay-detail-upload").start();
        }
    }
}
