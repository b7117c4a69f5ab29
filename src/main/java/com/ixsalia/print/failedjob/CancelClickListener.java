/*
 * Row click handler that remembers the row position it was built for and asks the adapter's dialog
 * to cancel that job.
 */
package com.ixsalia.print.failedjob;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FailedJobDialog.FailedJobAdapter adapter;
    final int position;

    CancelClickListener(FailedJobDialog.FailedJobAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.cancelJob(position);
    }
}
