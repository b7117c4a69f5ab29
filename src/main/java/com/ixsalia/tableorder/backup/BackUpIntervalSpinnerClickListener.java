/*
 * Forwards a click on a surrounding view to the backup-interval spinner of the BackUpSetting
 * screen, so the spinner opens as if it were tapped directly.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class BackUpIntervalSpinnerClickListener implements View.OnClickListener {
    final BackUpSetting backUpSetting;

    BackUpIntervalSpinnerClickListener(BackUpSetting backUpSetting){
        this.backUpSetting = backUpSetting;
    }

    @Override
    public void onClick(View v) {
        backUpSetting.BackUpIntervalSpinner.performClick();
    }
}
