/*
 * Forwards a click on its view to onLayoutTitleBackClick of the initial settings activity held
 * since construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener{
    final InitialSettingsActivity activity;
    TitleBackClickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onLayoutTitleBackClick();
    }
}
