package com.ixsalia.tableorder.main;

import com.ixsalia.print.failedjob.FailedPrintJob;
import com.ixsalia.print.failedjob.FailedPrintJobObserver;

/**
 * Any added or updated failed print job refreshes the kitchen banner.
 */
class KitchenJobListener implements FailedPrintJobObserver {
    final TableOrderActivity activity;

    KitchenJobListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJobAdded(FailedPrintJob job) {
        activity.updateFailedKitchenJobBanner();
    }

    @Override
    public void onJobUpdated(FailedPrintJob job) {
        activity.updateFailedKitchenJobBanner();
    }
}
