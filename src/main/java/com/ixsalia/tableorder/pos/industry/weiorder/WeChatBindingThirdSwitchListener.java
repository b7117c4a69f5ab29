/*
 * Passes the third switch's checked state straight to the presenter's setMessagePushEnabled on
 * every change.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class WeChatBindingThirdSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeChatWeshopBindingActivity activity;

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.presenter.setMessagePushEnabled(isChecked);
    }

    WeChatBindingThirdSwitchListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }
}
