/*
 * Runs PrivilegeLimitActivity.save when the title bar's save button is tapped, the same path as
 * confirming the quit prompt.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

/**
 * "保存"按钮点击的监听器
 */
class SaveClickListener implements View.OnClickListener {
    private final PrivilegeLimitActivity activity;

    SaveClickListener(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
