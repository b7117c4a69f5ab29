/*
 * Click handler that flips the auto-backup checkbox on a BackUpSetting screen, so tapping a
 * surrounding view toggles the box.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class AutoBackUpCheckClickListener implements  View.OnClickListener {
    final BackUpSetting backUpSetting;

    AutoBackUpCheckClickListener(BackUpSetting backUpSetting){
        this.backUpSetting = backUpSetting;
    }

    @Override
    public void onClick(View v) {
       backUpSetting.backup_Setting_auto_cb.setChecked(!backUpSetting.backup_Setting_auto_cb.isChecked());
    }
}
