/*
 * Redraws the period product report whenever an item is chosen in its select dialog. The position
 * and value passed in are not read here.
 */
package com.ixsalia.tableorder.report.ui;

import com.ixsalia.ui.dialog.SelectDialog;

class PeriodProductSelectListener implements SelectDialog.OnSelectListener<CharSequence> {
    final PeriodProductReport report;

    PeriodProductSelectListener(PeriodProductReport periodProductReport) {
        this.report = periodProductReport;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence value) {
        this.report.showData();
    }
}
