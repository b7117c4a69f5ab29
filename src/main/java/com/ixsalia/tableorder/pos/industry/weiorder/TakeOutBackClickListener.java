/*
 * Routes a click on the back icon to the take-out payment settings activity's onBackPressed
 * handling.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对返回图标的点击监听
 */
class TakeOutBackClickListener implements View.OnClickListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutBackClickListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
