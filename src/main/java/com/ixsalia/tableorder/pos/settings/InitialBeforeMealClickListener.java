package com.ixsalia.tableorder.pos.settings;

import android.view.View;

/**
 * Forwards a click on its view to onLayoutBeforeMealClick of the initial settings activity it was
 * built with.
 */
class InitialBeforeMealClickListener implements View.OnClickListener{
    final InitialSettingsActivity activity;
    InitialBeforeMealClickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onLayoutBeforeMealClick();
    }
}
