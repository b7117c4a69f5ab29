/*
 * Handles the download prompt's confirm button. After a network check it closes the dialog, and it
 * stops if the system DownloadManager already has a pending or running download for the same URL.
 * Otherwise it replaces the upgrade file with a new download and saves the upgrade message for
 * later install prompts.
 */
package com.ixsalia.version;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.UpgradeUtil;

import java.io.File;

class DownloadUpdateClickListener implements View.OnClickListener {
    final UpdateChecker.UpdateTask updateTask;

    DownloadUpdateClickListener(UpdateChecker.UpdateTask updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(updateTask.updateChecker.mActivity)) {
            // Returns before dismissing, so the dialog stays open while offline and the user can
            // try again.
            ToastUtil.showToast(R.string.pos_upgrade_network_err);
            return;
        }
        updateTask.updateChecker.dialog.dismiss();
        DownloadManager downloadManager = (DownloadManager) updateTask.updateChecker.mActivity
                .getSystemService("download");
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        Cursor c = downloadManager.query(query);
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex("uri")).equals(updateTask.url)) {
                ToastUtil.showToast(R.string.pos_upgrade_network_exists);
                c.close();
                return;
            }
        }
        c.close();
        Uri uri = Uri.parse(updateTask.url);
        DownloadManager.Request mRqRequest = new DownloadManager.Request(uri);
        mRqRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        File file = new File(UpgradeUtil.getUpgradeFilePath());
        // Any earlier file at the target path is removed before the new download is pointed there.
        if (file.exists())
            file.delete();
        mRqRequest.setDestinationUri(Uri.fromFile(file));
        downloadManager.enqueue(mRqRequest);
        // UpdateTask's no-argument constructor reads this saved message back when it offers to
        // install the downloaded package.
        RootApplication.getIxsaliaPreferenceManager().setUpgradeMessage(updateTask.message);
    }
}
