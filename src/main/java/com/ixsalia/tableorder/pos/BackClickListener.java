/*
 * Click handler that closes the owning ReprintActivity by calling finish on it each time its view
 * is clicked.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ReprintActivity reprintActivity;

    BackClickListener(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void onClick(View v) {
        this.reprintActivity.finish();
    }
}
