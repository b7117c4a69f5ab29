/*
 * Forwards a click on the help button to the settings activity's onHelpClick handler.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对帮助按钮的点击监听
 */
class SettingsHelpClickListener implements View.OnClickListener {
    final WeshopSettingsActivity activity;

    SettingsHelpClickListener(WeshopSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHelpClick();
    }
}
