/*
 * Back-button listener for the backup settings screen; it asks that screen to prompt before
 * leaving.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

class QuitClickListener implements View.OnClickListener {

    final BackUpSetting setting;

    QuitClickListener(BackUpSetting setting) {
        this.setting = setting;
    }

    //返回
    public void onClick(View v) {
        setting.promptBeforeQuit();
    }
}
