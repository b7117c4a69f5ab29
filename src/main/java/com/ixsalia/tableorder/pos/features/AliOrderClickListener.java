/*
 * Click handler that forwards the tapped view to the activity's selectTab with the fixed tab key
 * "1".
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class AliOrderClickListener implements View.OnClickListener {

    final AliOrderActivity activity;
    AliOrderClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(v, "1");
    }
}
