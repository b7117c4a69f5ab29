/*
 * Click listener that passes any click on its view to the member settings activity's back
 * handling, the same call the system back key makes.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.WeChatSettingMemberActivity activity;

    BackClickListener(com.ixsalia.tableorder.pos.industry.weiorder.WeChatSettingMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
