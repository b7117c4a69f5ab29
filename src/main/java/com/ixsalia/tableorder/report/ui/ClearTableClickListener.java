/*
 * Empties the table-number text of the return-mode report screen when clicked, and changes nothing
 * else.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ClearTableClickListener implements View.OnClickListener {
    final ReturnModeReport returnModeReport;

    ClearTableClickListener(ReturnModeReport returnModeReport) {
        this.returnModeReport = returnModeReport;
    }

    @Override
    public void onClick(View v) {
        returnModeReport.tvTableNumber.setText("");
    }
}
