/*
 * Confirm handler for the restore dialog. On confirm it clears the load lock, posts "start" so
 * LoadProgressHandler shows progress, and runs LoadFileThread; cancel and dismiss do nothing.
 */
package com.ixsalia.tableorder.backup;

import android.os.Message;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

class LoadFileDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final MenuItemClickListener menuItemClickListener;

    LoadFileDialogCallback(final MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void onConfirm() {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(menuItemClickListener.rootActivity);
        preferenceManager.setLoadLock(false);
        preferenceManager.close();
        Message msg = new Message();
        // "start" is queued before the thread starts, so the progress dialog comes before any
        // result message.
        msg.obj = "start";
        menuItemClickListener.rootActivity.progressBarHandler.sendMessage(msg);
        new LoadFileThread(LoadFileDialogCallback.this).start();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
