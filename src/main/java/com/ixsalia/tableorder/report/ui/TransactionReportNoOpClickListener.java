/*
 * A click listener for the transaction report whose onClick does nothing, so the view accepts
 * clicks with no action.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class TransactionReportNoOpClickListener implements View.OnClickListener {
    final TransactionReport report;

    TransactionReportNoOpClickListener(TransactionReport transactionReport) {
        this.report = transactionReport;
    }

    @Override
    public void onClick(View v) {
    }
}
