/*
 * Routes a click on the back view to WeshopInfoActivity's onBackPressed handling.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对返回的点击监听
 */
class WeshopInfoBackClickListener implements View.OnClickListener {
    final WeshopInfoActivity activity;

    WeshopInfoBackClickListener(WeshopInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
