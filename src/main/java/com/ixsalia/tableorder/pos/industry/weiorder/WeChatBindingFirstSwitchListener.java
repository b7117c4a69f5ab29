/*
 * Passes the first switch's checked state straight to the presenter's setOrderPushEnabled on every
 * change.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class WeChatBindingFirstSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingFirstSwitchListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.presenter.setOrderPushEnabled(isChecked);
    }
}
