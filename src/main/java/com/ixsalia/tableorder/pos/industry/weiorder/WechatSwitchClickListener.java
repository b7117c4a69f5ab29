/*
 * Turns a click on the view it is attached to into a click on fragment.content.wechatSwitch, so
 * the switch reacts as if tapped directly.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class WechatSwitchClickListener implements View.OnClickListener {
    final WeiOrderSettingFragment fragment;

    WechatSwitchClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.content.wechatSwitch.performClick();
    }
}
