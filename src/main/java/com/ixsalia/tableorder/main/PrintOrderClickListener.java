/*
 * Forwards every tap straight to the activity's printOrder, ignoring the clicked view.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class PrintOrderClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    PrintOrderClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.printOrder();
    }
}
