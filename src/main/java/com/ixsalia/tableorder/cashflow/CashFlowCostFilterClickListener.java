/*
 * Shows the report's already built cost filter dialog on click; the report must create that dialog
 * before any click.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

class CashFlowCostFilterClickListener implements View.OnClickListener {
    final CashFlowReport report;

    CashFlowCostFilterClickListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        report.selectCostDialog.show();
    }
}
