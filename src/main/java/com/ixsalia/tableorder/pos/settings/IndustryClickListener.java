/*
 * Sends a click on the industry row to the activity, which opens the industry choice dialog.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class IndustryClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    IndustryClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onLayoutShopIndustryClick();
    }
}
