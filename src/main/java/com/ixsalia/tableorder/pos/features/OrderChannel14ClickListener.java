/*
 * Click listener that tells AliOrderActivity to select the tab with code "14", passing along the
 * clicked view.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class OrderChannel14ClickListener implements View.OnClickListener {

    final AliOrderActivity activity;

    OrderChannel14ClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v, "14");
    }
}
