/*
 * Click listener that tells AliOrderActivity to select the tab with code "13", passing along the
 * clicked view.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class OrderChannel13ClickListener implements View.OnClickListener {

    final AliOrderActivity activity;

    OrderChannel13ClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v, "13");
    }
}
