/*
 * Row click handler that keeps its row position and asks the adapter's dialog to print that job
 * again.
 */
package com.ixsalia.print.failedjob;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FailedJobDialog.FailedJobAdapter adapter;
    final int position;

    RetryClickListener(FailedJobDialog.FailedJobAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.retryJob(position);
    }
}
