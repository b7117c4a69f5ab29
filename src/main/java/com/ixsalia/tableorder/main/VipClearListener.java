/*
 * Clears the chosen member by passing null to setVipToSettlement on any click of the bound view.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

/**
 * 取消已选VIP
 */
class VipClearListener implements View.OnClickListener {
    final TableOrderActivity activity;

    VipClearListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setVipToSettlement(null);
    }
}
