/*
 * Click listener that ignores every click; it keeps the Sync screen it was given but never uses
 * it.
 */
package com.ixsalia.common;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final Sync sync;

    NoOpClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View v) {
    }
}
