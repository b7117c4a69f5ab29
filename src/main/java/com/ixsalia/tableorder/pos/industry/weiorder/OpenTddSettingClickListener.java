/*
 * Starts the TddSetting activity over the guide screen. The guide is not finished, so back returns
 * to it.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

class OpenTddSettingClickListener implements View.OnClickListener {
    final TakeOutGuideActivity activity;

    OpenTddSettingClickListener(TakeOutGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TddSetting.class);
        activity.startActivity(intent);
    }
}
