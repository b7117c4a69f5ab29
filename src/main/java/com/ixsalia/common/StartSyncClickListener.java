/*
 * Click listener that starts synchronisation on the Sync screen by calling its startSync method.
 */
package com.ixsalia.common;

import android.view.View;

class StartSyncClickListener implements View.OnClickListener {
    final Sync sync;

    StartSyncClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View v) {
        this.sync.startSync();
    }
}
