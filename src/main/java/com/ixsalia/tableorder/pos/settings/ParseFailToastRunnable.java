/*
 * Shows the short save-failure toast, the same text as the no-response case, when the update reply
 * parses to nothing; the upload thread posts it to the main thread.
 */
package com.ixsalia.tableorder.pos.settings;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class ParseFailToastRunnable implements Runnable{
    final ShopInfoUploadThread uploadThread;
    ParseFailToastRunnable(ShopInfoUploadThread uploadThread){
        this.uploadThread=uploadThread;
    }
    @Override
    public void run() {
        Toast.makeText(uploadThread.loader.mContext, uploadThread.loader.mContext.getString(R.string.pos_toast_save_fail), Toast.LENGTH_SHORT).show();
    }
}
