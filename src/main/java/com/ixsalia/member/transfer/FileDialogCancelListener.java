/*
 * Used when the file list dialog is cancelled. It reaches the presenter through the device
 * listener and tells the view to show the manual-search message.
 */
package com.ixsalia.member.transfer;

import android.content.DialogInterface;

import com.ixsalia.vip.R;

class FileDialogCancelListener implements DialogInterface.OnCancelListener {
    final DeviceSelectListener deviceListener;

    FileDialogCancelListener(DeviceSelectListener deviceSelectListener) {
        this.deviceListener = deviceSelectListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.deviceListener.presenter.view.noFilesView(this.deviceListener.presenter.context.getString(R.string.pos_please_manual_search));
    }
}
