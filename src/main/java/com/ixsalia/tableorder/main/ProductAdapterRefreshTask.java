/*
 * Start-activity listener that also hides the product adapter's popup once the target activity has
 * been started.
 */
package com.ixsalia.tableorder.main;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.StartActivityListener;

class ProductAdapterRefreshTask extends StartActivityListener {
    final TableOrderActivity activity;

    ProductAdapterRefreshTask(TableOrderActivity activity, Activity context, Class activity1) {
        super(context, activity1);
        this.activity = activity;
    }

    @Override
    protected void onAfterStart(Intent intent) {
        // Keeps the base class's post-start handling and runs it before the popup is hidden.
        super.onAfterStart(intent);
        activity.productAdapter.hidePopup();
    }
}
