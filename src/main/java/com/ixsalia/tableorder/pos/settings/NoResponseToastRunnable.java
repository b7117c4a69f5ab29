/*
 * Shows the short save-failure toast with the loader's context; the upload thread posts it to the
 * main thread when the update request returns no response.
 */
package com.ixsalia.tableorder.pos.settings;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class NoResponseToastRunnable implements Runnable{
    final ShopInfoUploadThread uploadThread;
    NoResponseToastRunnable(ShopInfoUploadThread uploadThread){
        this.uploadThread=uploadThread;
    }
    @Override
    public void run() {
        Toast.makeText(uploadThread.loader.mContext, uploadThread.loader.mContext.getString(R.string.pos_toast_save_fail), Toast.LENGTH_SHORT).show();
    }
}
