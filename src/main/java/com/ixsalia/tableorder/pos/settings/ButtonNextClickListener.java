/*
 * Forwards a click on its view to the settings activity's onButtonNextClick, using the activity
 * passed at construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class ButtonNextClickListener implements View.OnClickListener{
    final InitialSettingsActivity activity;
    ButtonNextClickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onButtonNextClick();
    }
}
