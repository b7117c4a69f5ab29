/*
 * Shows the report's already built type filter dialog on click; the report must create it
 * beforehand.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

class CashFlowTypeFilterClickListener implements View.OnClickListener {
    final CashFlowReport report;

    CashFlowTypeFilterClickListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        report.selectTypeDialog.show();
    }
}
