/*
 * Starts the report export by handing the click to ReportRoot.doExport().
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ExportClickListener implements View.OnClickListener {
    final ReportRoot reportRoot;

    ExportClickListener(ReportRoot reportRoot) {
        this.reportRoot = reportRoot;
    }

    @Override
    public void onClick(View v) {
        reportRoot.doExport();
    }
}
