/*
 * On confirm, starts PosDownloaderAfterLogin with sync extra 3 and then finishes the activity.
 * Cancel and dismiss do nothing.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;

import com.ixsalia.tableorder.pos.PosDownloaderAfterLogin;
import com.ixsalia.ui.dialog.ConfirmDialog;

class PosDownloadDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final TableOrderActivity activity;
    PosDownloadDialogCallback(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, PosDownloaderAfterLogin.class);
            intent.putExtra("SyncIntentExtraName", 3);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the activity still finishes when starting the downloader fails,
        // which is only logged.
        activity.finish();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
