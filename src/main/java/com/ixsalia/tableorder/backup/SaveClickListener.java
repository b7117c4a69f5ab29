/*
 * Save-button listener that delegates to the settings screen's onSaveClick.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final BackUpSetting setting;

    SaveClickListener(BackUpSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        setting.onSaveClick();
    }
}
