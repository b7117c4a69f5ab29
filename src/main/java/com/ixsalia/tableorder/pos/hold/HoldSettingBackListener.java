/*
 * Click listener that makes a view act like the Back key by calling the hold settings activity's
 * onBackPressed.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class HoldSettingBackListener implements View.OnClickListener{
    final HoldSettingActivity activity;

    HoldSettingBackListener(HoldSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
};
