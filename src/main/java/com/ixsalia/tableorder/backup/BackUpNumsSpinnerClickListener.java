/*
 * Forwards a click on a surrounding view to the BackUpNumsSpinner of the BackUpSetting screen, so
 * it opens as if tapped directly.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class BackUpNumsSpinnerClickListener implements View.OnClickListener {
    final BackUpSetting backUpSetting;

    BackUpNumsSpinnerClickListener(BackUpSetting backUpSetting){
        this.backUpSetting = backUpSetting;
    }

    @Override
    public void onClick(View v) {
        backUpSetting.BackUpNumsSpinner.performClick();
    }
}
