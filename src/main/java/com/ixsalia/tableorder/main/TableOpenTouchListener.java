/*
 * Touch listener that shows the open-table bottom view when opening is enabled. It resets the
 * settlement values with false on every touch and returns false, so the touch is not consumed.
 */
package com.ixsalia.tableorder.main;

import android.view.MotionEvent;
import android.view.View;

class TableOpenTouchListener implements View.OnTouchListener {
    final TableOrderActivity activity;

    TableOpenTouchListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.isOpenTableEnabled) {
            activity.openTableBottomView.setVisibility(View.VISIBLE);
        }
        activity.initValueAfterSettlement(false);
        return false;
    }
}
