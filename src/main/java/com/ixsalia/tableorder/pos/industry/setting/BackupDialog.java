package com.ixsalia.tableorder.pos.industry.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.core.sync.upload.UploadManager;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;

/**
 * 数据备份
 * <p/>
 * Shows the size of the app's cache (LoadDataThread). Its confirm button uploads all data to the
 * cloud (SyncThread), then writes a backup to the SD card (BackupThread) and mails that backup
 * (SendBackupMailThread); a sent mail closes the dialog after a pause (DelayMessageThread).
 */
public class BackupDialog extends LayoutDialog {

    final Context mContext;
    final UploadManager syncManager;
    /** The storage the backup goes to; set by SureClickListener when the card is ready. */
    String sSelDevicePath;
    String cacheSize = "";
    final View iv_sure_progress;
    final View sure;
    private final TextView cacheSizeView;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    cacheSizeView.setText(mContext.getString(R.string.backup_dialog_cache_size, cacheSize));
                    break;
                case 2:
                    toast(Boolean.TRUE.equals(msg.obj) ? R.string.backup_dialog_upload_success : R.string.backup_dialog_upload_fail);
                    new BackupThread(BackupDialog.this).start();
                    break;
                case 4:
                    dismiss();
                    break;
                case 5:
                    toast(R.string.backup_dialog_backup_success);
                    new SendBackupMailThread(BackupDialog.this).start();
                    break;
                case 6:
                    toast(R.string.backup_dialog_backup_fail);
                    showSureButton();
                    break;
                case 7:
                    toast(R.string.pos_backup_send_suc);
                    new DelayMessageThread(BackupDialog.this).start();
                    break;
                case 8:
                    toast(R.string.pos_backup_send_fail);
                    showSureButton();
                    break;
                default:
                    break;
            }
        }
    };

    public BackupDialog(Context context) {
        super(context, R.layout.pos_backup_dialog);
        mContext = context;
        syncManager = new UploadManager(context);
        syncManager.addCallback(new BackupUploadCallback(this));
        cacheSizeView = mView.findViewById(R.id.backup_cache_size);
        iv_sure_progress = mView.findViewById(R.id.backup_sure_progress);
        sure = mView.findViewById(R.id.backup_sure);
        sure.setOnClickListener(new SureClickListener(this));
        mView.findViewById(R.id.backup_close).setOnClickListener(new DismissClickListener(this));
        new LoadDataThread(this).start();
    }

    /** Uploads all data first; the upload's result (message 2) starts the backup to the card. */
    void startBackup() {
        new SyncThread(this).start();
    }

    private void showSureButton() {
        iv_sure_progress.setVisibility(View.GONE);
        sure.setVisibility(View.VISIBLE);
    }

    private void toast(int text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
