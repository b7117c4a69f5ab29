/*
 * Click listener that tells AliOrderActivity to select the tab with code "12", passing along the
 * clicked view.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class OrderChannel12ClickListener implements View.OnClickListener {

    final AliOrderActivity activity;

    OrderChannel12ClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v, "12");
    }
}
