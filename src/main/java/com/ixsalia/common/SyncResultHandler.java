/*
 * Handler that resets the sync result display on any message. If the result view is visible, it
 * hides it and sets the progress label back to the sync text; otherwise the message has no effect.
 */
package com.ixsalia.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.vip.R;

class SyncResultHandler extends Handler {
    final Sync sync;

    SyncResultHandler(Sync sync) {
        super();
        this.sync = sync;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.sync.progressResult.getVisibility() == View.VISIBLE) {
            this.sync.progressResult.setVisibility(View.GONE);
            this.sync.progressNum.setText(this.sync.getString(R.string.mainmenu_synchronize_sync));
        }
    }
}
