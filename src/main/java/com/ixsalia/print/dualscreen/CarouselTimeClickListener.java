/*
 * Forwards a click on the carousel-time row to the settings activity's onCarouselTimeClick
 * handler.
 */
package com.ixsalia.print.dualscreen;

import android.view.View;

class CarouselTimeClickListener implements View.OnClickListener {
    final DualScreenSettingsActivity settingsActivity;

    CarouselTimeClickListener(DualScreenSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.onCarouselTimeClick();
    }
}
