/*
 * Click handler that closes the owning ReprintActivity by calling finish on it each time its view
 * is clicked.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ReprintActivity reprintActivity;

    CloseClickListener(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void onClick(View v) {
        this.reprintActivity.finish();
    }
}
