/*
 * Lets a tap here act as a tap on the binding switch by calling its performClick, which runs the
 * switch's own listeners.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WeChatBindingClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingClickListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.content.bindingSwitch.performClick();
    }
}
