/*
 * Sorts the raw material report by the field named in the clicked view's tag, which must be a
 * String, then redraws the report.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class RawMaterialSortClickListener implements View.OnClickListener {
    final RawMaterialReportActivity activity;

    RawMaterialSortClickListener(RawMaterialReportActivity rawMaterialReportActivity) {
        this.activity = rawMaterialReportActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reportModel.setSortField((String) v.getTag());
        this.activity.showData();
    }
}
