/*
 * Sends a click on the title bar back area to the activity's onBackPressed, which may prompt to
 * save.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    BackClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
