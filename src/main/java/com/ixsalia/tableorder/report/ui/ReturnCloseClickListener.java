/*
 * Closes the return-mode report screen with RESULT_OK, so an activity that started it for a result
 * receives the success code.
 */
package com.ixsalia.tableorder.report.ui;

import android.app.Activity;
import android.view.View;

class ReturnCloseClickListener implements View.OnClickListener {
    final ReturnModeReport returnModeReport;

    ReturnCloseClickListener(ReturnModeReport returnModeReport) {
        this.returnModeReport = returnModeReport;
    }

    @Override
    public void onClick(View v) {
        returnModeReport.setResult(Activity.RESULT_OK);
        returnModeReport.finish();
    }
}
