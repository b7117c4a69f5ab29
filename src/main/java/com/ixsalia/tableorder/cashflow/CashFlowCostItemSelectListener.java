/*
 * Handles a pick in the report's cost filter dialog: it maps the picked item's id to a fixed
 * selected index, resets the dialog's position to the first entry and redraws the report data.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.dialog.SelectDialog;

class CashFlowCostItemSelectListener implements SelectDialog.OnSelectListener<CashFlowType> {
    final CashFlowReport report;

    CashFlowCostItemSelectListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CashFlowType item) {
        // Id 300002 gives index 1, 300001 gives index 2, and any other id falls back to index 0.
        if (item.getIdOfItem() == 300002) {
            report.selectCostDialog.setSelectedIndex(1);
        } else if (item.getIdOfItem() == 300001) {
            report.selectCostDialog.setSelectedIndex(2);
        } else {
            report.selectCostDialog.setSelectedIndex(0);
        }
        report.selectCostDialog.selectPosition(0);
        report.showData();
    }
}
