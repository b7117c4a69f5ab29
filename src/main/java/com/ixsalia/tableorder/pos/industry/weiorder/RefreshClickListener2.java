package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.takeaway.TakeOrderPushHandler;

class RefreshClickListener2 implements View.OnClickListener {
    private final TddSetting setting;

    RefreshClickListener2(TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // The push handler refresh runs first, then initData reloads the setting data.
        TakeOrderPushHandler.refresh(setting);
        setting.initData();
    }
}
