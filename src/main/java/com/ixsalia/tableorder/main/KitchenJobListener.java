/*
 * Print job listener that refreshes the activity's failed kitchen job banner whenever a job is
 * added or updated; both events go the same way and ignore the job argument.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.print.failedjob.PrintJob;

class KitchenJobListener implements com.ixsalia.print.failedjob.PrintJobListener {
    final TableOrderActivity activity;

    KitchenJobListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJobAdded(PrintJob job) {
        activity.updateFailedKitchenJobBanner();
    }

    @Override
    public void onJobUpdated(PrintJob job) {
        activity.updateFailedKitchenJobBanner();
    }
}
