package com.ixsalia.tableorder.pos.settings;

import android.view.View;

/**
 * Forwards a click on its view to the initial settings activity's onDistrictClick, using the
 * activity given at construction.
 */
class InitialDistrictClickListener implements View.OnClickListener{
     final InitialSettingsActivity activity;
     InitialDistrictClickListener(InitialSettingsActivity activity){
        this.activity=activity;
     }
    @Override
    public void onClick(View v) {
        activity.onDistrictClick();
    }
}
