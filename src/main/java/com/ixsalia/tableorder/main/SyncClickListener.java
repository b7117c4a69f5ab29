/*
 * Handles the cloud service menu item: it logs the click, opens the Sync screen, closes the popup
 * and reloads the product data.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;
import android.view.View;

import app.pay.stats.ClickLogger;
import com.ixsalia.common.Sync;

class SyncClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    SyncClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(activity, "云服务");
        Intent intent = new Intent(activity, Sync.class);
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
        // startActivity returns before the Sync screen runs, so this reload does not wait for any
        // sync to finish.
        activity.productAdapter.reloadData();
    }
}
