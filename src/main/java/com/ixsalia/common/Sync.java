package com.ixsalia.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsalia.sync.model.SyncProgessMessage;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.PromptDialog;

import java.util.Timer;

/**
 * Cloud sync screen: "start" downloads the shop's base tables and the documents of the last
 * period from the server (SyncThread). While it runs a timer moves the progress on one percent a
 * tick up to just below complete; the thread's result then completes it and shows success (a prompt
 * whose confirm closes the screen) or the failure, which is cleared again after a few seconds.
 */
public class Sync extends ActivityRoot {

    /** Period of the documents that are synced: 60 days back from now. */
    private static final long SYNC_PERIOD = 60L * 24 * 60 * 60 * 1000;
    private static final long PROGRESS_TICK = 300;
    private static final long RESULT_SHOWN = 3000;

    /** Progress of the running sync, in percent. */
    static int nStoredProgress;

    long nStartTime;
    long nEndTime;

    final Handler uiHandler = new SyncProgressHandler(this);
    final Handler resultHandler = new SyncResultHandler(this);

    TextView progressNum;
    TextView progressResult;
    private ProgressBar progressBar;
    private Button startButton;
    private Timer timer;
    private boolean syncing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_sync);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.cloud_sync_title);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new QuitClickListener(this));
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        progressNum = findViewById(R.id.sync_progress_num);
        progressResult = findViewById(R.id.sync_progress_result);
        progressBar = findViewById(R.id.sync_progress_bar);
        startButton = findViewById(R.id.sync_start_btn);
        startButton.setOnClickListener(new StartSyncClickListener(this));
        progressNum.setText(getString(com.ixsalia.vip.R.string.mainmenu_synchronize_sync));
    }

    void startSync() {
        if (syncing) {
            return;
        }
        syncing = true;
        resultHandler.removeCallbacksAndMessages(null);
        progressResult.setVisibility(View.GONE);
        startButton.setEnabled(false);
        nEndTime = System.currentTimeMillis();
        nStartTime = nEndTime - SYNC_PERIOD;
        nStoredProgress = 0;
        setSyncing(nStoredProgress);
        timer = new Timer();
        timer.schedule(new SyncProgressTimerTask(this), PROGRESS_TICK, PROGRESS_TICK);
        new SyncThread(this).start();
    }

    /**
     * Leaving during a sync asks first; otherwise the screen closes at once.
     */
    void promptBeforeQuit() {
        if (!syncing) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, this::finish);
        dialog.setTitle(getString(R.string.cloud_sync_title));
        dialog.setMessage(getString(R.string.cloud_sync_quit_prompt));
        dialog.show();
    }

    void setSyncing(int progress) {
        progressBar.setProgress(progress);
        progressNum.setText(getString(R.string.cloud_sync_running, progress));
    }

    void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A tick already queued would show "syncing 100%" over the result.
        uiHandler.removeMessages(1);
    }

    void setSyncComplete() {
        syncing = false;
        startButton.setEnabled(true);
    }

    void setSuccessResult() {
        nStoredProgress = SyncProgessMessage.COMPLETE;
        progressBar.setProgress(nStoredProgress);
        progressNum.setText(getString(R.string.cloud_sync_success));
        progressResult.setText(getString(R.string.cloud_sync_success));
        progressResult.setVisibility(View.VISIBLE);
        if (!isFinishing()) {
            new PromptDialog(this, getString(R.string.cloud_sync_title), getString(R.string.cloud_sync_success),
                    new SyncDialogCallback(this)).show();
        }
    }

    void setFailResult(int code) {
        progressResult.setText(getString(R.string.cloud_sync_fail, code));
        progressResult.setVisibility(View.VISIBLE);
        resultHandler.sendEmptyMessageDelayed(0, RESULT_SHOWN);
    }

    @Override
    protected void onDestroy() {
        stopTimerTask();
        uiHandler.removeCallbacksAndMessages(null);
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
