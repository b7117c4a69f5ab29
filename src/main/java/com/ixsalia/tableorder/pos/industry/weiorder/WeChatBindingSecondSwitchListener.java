/*
 * Passes the second switch's checked state straight to the presenter's setPaymentPushEnabled on
 * every change.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class WeChatBindingSecondSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingSecondSwitchListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.presenter.setPaymentPushEnabled(isChecked);
    }
}
