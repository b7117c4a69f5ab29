/*
 * Forwards taps on the title bar's right-hand text to the activity's save method, which stores the
 * copies count and closes the screen.
 */
package com.ixsalia.takeaway.setting;

import android.view.View;

/**
 * 保存按钮点击事件
 */
class SaveClickListener implements View.OnClickListener {
    final SettingTakeAwayActivity activity;

    SaveClickListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
