/*
 * Opens the report's business-time selection dialog for the begin time when the view is clicked.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class BusinessTimeBeginClickListener implements View.OnClickListener {
    final PeriodProductReport report;

    BusinessTimeBeginClickListener(PeriodProductReport periodProductReport) {
        this.report = periodProductReport;
    }

    @Override
    public void onClick(View v) {
        // The end-time listener uses the same dialog, so it is bound to the begin view before each
        // show.
        this.report.selectBusinessTimeDialog.bindTo(this.report.business_time_begin, -1);
        this.report.selectBusinessTimeDialog.show();
    }
}
