/*
 * Matches the tapped export-type row by position to its map in reportRoot.exportSelectData and
 * passes that map's "address" string to clickExportType. The list rows must be in the same order
 * as exportSelectData.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ExportTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ReportRoot reportRoot;

    ExportTypeItemClickListener(ReportRoot reportRoot) {
        this.reportRoot = reportRoot;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reportRoot.clickExportType((String) ((HashMap) reportRoot.exportSelectData.get(position)).get("address"));
    }
}
