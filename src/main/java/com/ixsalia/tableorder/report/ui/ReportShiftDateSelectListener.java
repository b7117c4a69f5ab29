/*
 * When a shift date is picked in the select dialog, hands that choice to the report root, which
 * sets its date views from it.
 */
package com.ixsalia.tableorder.report.ui;

import com.ixsalia.ui.dialog.SelectDialog;

import pos.report.model.ChoiceItem;

class ReportShiftDateSelectListener implements SelectDialog.OnSelectListener<ChoiceItem> {
    final ReportRoot root;

    ReportShiftDateSelectListener(ReportRoot reportRoot) {
        this.root = reportRoot;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, ChoiceItem value) {
        this.root.setDateToViewByShiftDate(value, true);
    }
}
