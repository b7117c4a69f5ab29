/*
 * On click, opens a fixed external web address through the navigator, passing the settings screen
 * along with it.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class TaobaoLinkClickListener implements View.OnClickListener {
    private final TddSetting setting;

    TaobaoLinkClickListener(TddSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        WeiOrderNavigator.openUrl(setting, "http://mai.dd.taobao.com");
    }
}
