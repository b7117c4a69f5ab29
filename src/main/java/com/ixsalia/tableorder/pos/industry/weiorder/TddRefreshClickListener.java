/*
 * Each click first refreshes the take-order push handler for the settings screen, then calls that
 * screen's initData, in that order.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.takeaway.TakeOrderPushHandler;

class TddRefreshClickListener implements View.OnClickListener {
    private final TddSetting setting;

    TddRefreshClickListener(TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        TakeOrderPushHandler.refresh(setting);
        setting.initData();
    }
}
