/*
 * Forwards taps on the print-copies row to the settings activity it holds, which then opens the
 * copies choice dialog.
 */
package com.ixsalia.takeaway.setting;

import android.view.View;

/**
 * 打印份数栏点击事件
 */
class LayoutClickListener implements View.OnClickListener {
    final SettingTakeAwayActivity activity;

    LayoutClickListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutCopiesClick();
    }
}
