package com.ixsalia.tableorder.pos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.core.sync.upload.UploadManager;
import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.sync.model.SyncProgessMessage;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * Sync after login: uploads the local changes of the everyday tables and downloads the shop's
 * tables from the server (PosUploadThread), then opens the main screen (goIntentPage). Offline it
 * goes on at once; the enter button skips the wait.
 */
public class PosDownloaderAfterLogin extends ActivityRoot {

    /** Period of the documents that are synced: 60 days back from now. */
    private static final long SYNC_PERIOD = 60L * 24 * 60 * 60 * 1000;

    UploadManager syncManager;
    long nStartTime;
    long nEndTime;
    /** The account's charge has run out: nothing is synced. */
    boolean bIsUserOutOfCharge;

    private TextView progressView;
    private boolean leaving;
    private final Handler handler = new PosDownloaderHandler(this);
    private final Handler progressHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.arg1 < SyncProgessMessage.COMPLETE) {
            progressView.setText(getString(R.string.pos_downloader_running, msg.arg1));
        } else if (msg.arg2 == 1) {
            progressView.setText(R.string.pos_downloader_success);
            goIntentPage();
        } else {
            progressView.setText(R.string.pos_downloader_fail);
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_downloader_after_login);
        progressView = findViewById(R.id.pos_downloader_progress);
        findViewById(R.id.pos_downloader_enter).setOnClickListener(new GoIntentPageListener(this));
        syncManager = new UploadManager(this);
        syncManager.addCallback(new PosLoginSyncSuccessListener(this));
        syncManager.setProgressHandler(progressHandler);
        nEndTime = System.currentTimeMillis();
        nStartTime = nEndTime - SYNC_PERIOD;
        handler.sendEmptyMessage(0);
    }

    void onUploadStart() {
        progressView.setText(getString(R.string.pos_downloader_running, SyncProgessMessage.START));
        new PosUploadThread(this).start();
    }

    /** Opens the screen of the chosen business mode, once. */
    void goIntentPage() {
        if (leaving) {
            return;
        }
        leaving = true;
        startActivity(new Intent(this, AppInitializer.getMainActivityClass(this)));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        syncManager.close();
        super.onDestroy();
    }
}
