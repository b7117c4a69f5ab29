/*
 * Closes the root's send-to-mail dialog when clicked; the root must have created that dialog
 * already.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class ReportMailDismissClickListener implements View.OnClickListener {
    final ReportRoot root;

    ReportMailDismissClickListener(ReportRoot reportRoot) {
        this.root = reportRoot;
    }

    @Override
    public void onClick(View v) {
        this.root.sendToMail.dismiss();
    }
}
