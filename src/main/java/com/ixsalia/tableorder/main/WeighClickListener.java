/*
 * Click handler that opens the last selected item in the activity's selected list through
 * AdapterUtil.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class WeighClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    WeighClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdapterUtil.openLastSelectedItem(activity.selectedAdapter);
    }
}
