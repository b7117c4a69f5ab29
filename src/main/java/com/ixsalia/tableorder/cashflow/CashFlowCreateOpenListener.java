/*
 * On click, opens a new create dialog over the report and registers a callback that refreshes the
 * report's data after a successful create.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;

class CashFlowCreateOpenListener implements View.OnClickListener {
    final CashFlowReport report;

    CashFlowCreateOpenListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        CashFlowCreateDialog dialog = new CashFlowCreateDialog(report);
        dialog.setListener(new CashFlowCreateRefreshListener(this));
        dialog.show();
    }
}
