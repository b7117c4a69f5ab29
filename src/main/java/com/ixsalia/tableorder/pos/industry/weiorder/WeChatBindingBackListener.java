/*
 * Routes a click to the activity's onBackPressed, so the on-screen back control behaves like the
 * system back key, including any override of that method.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeChatBindingBackListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingBackListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
