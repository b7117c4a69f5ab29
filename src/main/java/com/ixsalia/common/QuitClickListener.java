/*
 * Click listener that asks the Sync screen to prompt the user before quitting, through
 * promptBeforeQuit.
 */
package com.ixsalia.common;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final Sync sync;

    QuitClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View v) {
        this.sync.promptBeforeQuit();
    }
}
