/*
 * Triggers the take-out payment settings activity's save when the top-right save button is
 * clicked.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对右上方的保存点击的监听
 */
class TakeOutPaymentSaveClickListener implements View.OnClickListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutPaymentSaveClickListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
