/*
 * Opens the report's business-time selection dialog for the end time when the view is clicked.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class BusinessTimeEndClickListener implements View.OnClickListener {
    final PeriodProductReport report;

    BusinessTimeEndClickListener(PeriodProductReport periodProductReport) {
        this.report = periodProductReport;
    }

    @Override
    public void onClick(View v) {
        // The begin-time listener uses the same dialog, so it is bound to the end view before each
        // show.
        this.report.selectBusinessTimeDialog.bindTo(this.report.business_time_end, -1);
        this.report.selectBusinessTimeDialog.show();
    }
}
