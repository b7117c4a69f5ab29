package com.ixsalia.tableorder.pos.settings;

import android.view.View;

/**
 * Forwards a click on its view to the initial settings activity's onProvinceClick, using the
 * activity given at construction.
 */
class InitialProvinceClickListener implements View.OnClickListener{
    final InitialSettingsActivity activity;
    InitialProvinceClickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onProvinceClick();
    }
}
