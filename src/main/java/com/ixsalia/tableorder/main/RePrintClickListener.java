/*
 * Handles the reprint receipt menu item: it logs the click, asks the activity to reprint, then
 * closes the popup menu.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import app.pay.stats.ClickLogger;

class RePrintClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    RePrintClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(activity, "重打小票");
        activity.rePrint();
        activity.popupWindow.dismiss();
    }
}
