/*
 * Forwards a click on its view to onLayoutShopIndustryClick of the initial settings activity held
 * since construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class ShopIndustryClickListener implements View.OnClickListener{
    final InitialSettingsActivity activity;
    ShopIndustryClickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onLayoutShopIndustryClick();
    }
}
