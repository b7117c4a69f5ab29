package com.ixsalia.tableorder.pos.settings;

import android.view.View;

/**
 * Forwards a click on its view to the initial settings activity's onCityClick, using the activity
 * given at construction.
 */
class InitialCityClickListener implements View.OnClickListener{
    final InitialSettingsActivity activity;
    InitialCityClickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onCityClick();
    }
}
