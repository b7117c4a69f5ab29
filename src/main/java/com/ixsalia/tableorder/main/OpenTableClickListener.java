/*
 * When open tables are enabled, a click shows the open-table view and leaves edit-order mode in
 * both the activity and its selected adapter. In every case it then calls changeSalesOrder(true).
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class OpenTableClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    OpenTableClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isOpenTableEnabled) {
            activity.showOpenTable();
            activity.openTableButtonStateChange(1);
            activity.isEditOrder = false;
            activity.selectedAdapter.setEditOrderMode(false);
        }
        activity.changeSalesOrder(true);
    }
}
