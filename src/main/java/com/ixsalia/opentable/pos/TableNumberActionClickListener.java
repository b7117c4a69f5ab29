/*
 * Click handler for the number list's action button; it only invokes the adapter's new-table
 * callback.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

class TableNumberActionClickListener implements View.OnClickListener {
    final PosActivityTableNumberAdapter numberAdapter;

    TableNumberActionClickListener(PosActivityTableNumberAdapter numberAdapter) {
        this.numberAdapter = numberAdapter;
    }

    @Override
    public void onClick(View v) {
        numberAdapter.onNewTableClick.invoke();
    }
}
