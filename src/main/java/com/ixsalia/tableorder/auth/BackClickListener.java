/*
 * Sends clicks on the title bar's back button to PrivilegeLimitActivity.promptBeforeQuit, so it
 * takes the same path as the hardware back key.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

/**
 * "返回"按钮点击的监听器
 */
class BackClickListener implements View.OnClickListener {
    private final PrivilegeLimitActivity activity;

    BackClickListener(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.promptBeforeQuit();
    }
}
