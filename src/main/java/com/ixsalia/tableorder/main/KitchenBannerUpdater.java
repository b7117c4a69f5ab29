/*
 * Runnable that matches the activity's banner to the failed kitchen print count reported by its
 * monitor, showing it when the count is nonzero and hiding it otherwise.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.tableorder.R;

class KitchenBannerUpdater implements Runnable {
    final TableOrderActivity activity;

    KitchenBannerUpdater(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int kitchenFailedCount = activity.monitor.getFailedCount();
        if (kitchenFailedCount != 0) {
            activity.tvBanner.setVisibility(View.VISIBLE);
            // The count fills the placeholder in pos_kitchen_fail, so 3 failed jobs show that
            // message with 3 in it.
            activity.tvBanner.setText("" +
                    String.format(activity.getString(R.string.pos_kitchen_fail), kitchenFailedCount));
        } else {
            activity.tvBanner.setText("...");
            activity.tvBanner.setVisibility(View.GONE);
        }
    }
}
