/*
 * When the bound view is clicked, it shows the pay-mode selection dialog held by the given
 * ReportRoot.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class SelectPayModeClickListener implements View.OnClickListener {
    final ReportRoot reportRoot;

    SelectPayModeClickListener(ReportRoot reportRoot) {
        this.reportRoot = reportRoot;
    }

    @Override
    public void onClick(View v) {
        reportRoot.selectPayModeDialog.show();
    }
}
