/*
 * Reacts to a successful cost setting change by rebuilding the report's cost dialog, selecting its
 * first entry and redrawing the data.
 */
package com.ixsalia.tableorder.cashflow;

import com.ixsalia.tableorder.pos.industry.setting.SyncTimeFrameFragment;

class CashFlowCostSettingListener implements SyncTimeFrameFragment.CostSettingListener {
    final CashFlowReport report;

    CashFlowCostSettingListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onSuccess() {
        report.setCostDialog();
        report.selectCostDialog.selectPosition(0);
        report.showData();
    }
}
