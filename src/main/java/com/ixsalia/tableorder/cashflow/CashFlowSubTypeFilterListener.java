/*
 * Redraws the report data whenever a subtype is picked in the report's subtype filter; the picked
 * item and position are not read here.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.ui.dialog.SelectDialog;

class CashFlowSubTypeFilterListener implements SelectDialog.OnSelectListener<CashFlowSubType> {
    final CashFlowReport report;

    CashFlowSubTypeFilterListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CashFlowSubType item) {
        report.showData();
    }
}
