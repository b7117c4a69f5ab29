/*
 * Click listener that asks the activity to show its popup window for the clicked view.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class PopUpClickListener implements View.OnClickListener {

    final TableOrderActivity activity;

    PopUpClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopUpWindow(v);
    }
}
