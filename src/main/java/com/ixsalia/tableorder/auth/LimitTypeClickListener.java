/*
 * Opens the limit type selection dialog when the type button is tapped. Taps that come before
 * initView has created the dialog find it null and are ignored.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

/**
 * 当限额类型被点击时，触发的事件监听器
 */
class LimitTypeClickListener implements View.OnClickListener {
    private final PrivilegeLimitActivity activity;

    LimitTypeClickListener(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.limitTypeSelectDialog != null) {
            activity.limitTypeSelectDialog.show();
        }
    }
}
