/*
 * Forwards a click on its view to onLayoutShopTypeClick of the initial settings activity held
 * since construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class InitialShopTypeClickListener implements View.OnClickListener{
    final InitialSettingsActivity activity;
    InitialShopTypeClickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onLayoutShopTypeClick();
    }
}
