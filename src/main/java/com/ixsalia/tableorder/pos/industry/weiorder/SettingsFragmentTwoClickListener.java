/*
 * On click, asks WeshopSettingsActivity to replace the current page with settings page 2 through
 * replaceFragment.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成切换到第二个设置页的点击监听
 */
class SettingsFragmentTwoClickListener implements View.OnClickListener {
    final WeshopSettingsActivity activity;

    SettingsFragmentTwoClickListener(WeshopSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replaceFragment(2);
    }
}
