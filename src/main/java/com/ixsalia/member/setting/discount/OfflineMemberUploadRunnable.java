/*
 * Runs a forced upload of member data on a worker thread and posts the result to the settings
 * fragment's handler: message what 0 on success, 1 on failure, with the boolean as obj.
 */
package com.ixsalia.member.setting.discount;

import android.os.Looper;
import android.util.Log;

import app.db.archive.SyncDataType;
import app.pos.sync.upload.OfflineMemberUploader;

class OfflineMemberUploadRunnable implements Runnable {
    final VipSettingFragment fragment;

    OfflineMemberUploadRunnable(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Prepares a looper for this thread. The loop() at the end handles messages already queued
        // after the result is posted, then returns.
        Looper.prepare();
        OfflineMemberUploader offlineMemberUploader = new OfflineMemberUploader(fragment.getActivity());
        offlineMemberUploader.getSyncConfig().setForceUpload(true);
        // The range from 0 to the current time covers every timestamp up to this moment.
        boolean off2OnlineSuccess = offlineMemberUploader.upload(SyncDataType.MEMBER,0L, System.currentTimeMillis()
        );
        Log.i(VipSettingFragment.TAG, " 离线会员改在线会员后数据上传 success=" + off2OnlineSuccess);
        if (off2OnlineSuccess) {
            // Posting rather than calling the fragment directly lets the result be handled on the
            // handler's own thread.
            fragment.mHandler.obtainMessage(0, off2OnlineSuccess).sendToTarget();
        } else {
            fragment.mHandler.obtainMessage(1, off2OnlineSuccess).sendToTarget();
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
