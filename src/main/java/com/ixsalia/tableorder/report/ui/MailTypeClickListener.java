/*
 * Opens the report screen's mail type choice dialog; MailTypeSelectListener handles the user's
 * choice.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class MailTypeClickListener implements View.OnClickListener {
    final ReportRoot reportRoot;

    MailTypeClickListener(ReportRoot reportRoot) {
        this.reportRoot = reportRoot;
    }

    @Override
    public void onClick(View v) {
        reportRoot.mailTypeDialog.show();
    }
}
