/*
 * Click listener that tells AliOrderActivity to select the tab with code "15", passing along the
 * clicked view.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class OrderChannel15ClickListener implements View.OnClickListener {

    final AliOrderActivity activity;

    OrderChannel15ClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v, "15");
    }
}
