/*
 * Handles every message the same way, whatever its content, by turning the vertical scrollbar of
 * MainSetting's leftScrollView back on.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.os.Handler;
import android.os.Message;

class LeftScrollHandler extends Handler {
    final MainSetting mainSetting;

    LeftScrollHandler(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        mainSetting.leftScrollView.setVerticalScrollBarEnabled(true);
    }
}
