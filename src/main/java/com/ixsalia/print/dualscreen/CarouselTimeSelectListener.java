/*
 * Handles a choice from the carousel-time dialog by saving the picked interval in seconds and
 * showing it on the settings row.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.StringUtils;

class CarouselTimeSelectListener implements ChoiceDialog.ChoiceListener {
    final DualScreenSettingsActivity settingsActivity;

    final String[] options;

    CarouselTimeSelectListener(DualScreenSettingsActivity settingsActivity, String[] options) {
        this.settingsActivity = settingsActivity;
        this.options = options;
    }

    @Override
    public void onChoice(int itemPos) {
        // Every "s" is stripped before parsing, so an option "5s" becomes "5" and is saved as 5,
        // while the row label keeps the original "5s".
        String carouselTime = options[itemPos].replace("s", "");
        settingsActivity.lpm.setCarouselTime(StringUtils.parseInt(carouselTime));
        settingsActivity.content.layoutCarouselTime.tvRight.getView().setText(options[itemPos]);
    }
}
