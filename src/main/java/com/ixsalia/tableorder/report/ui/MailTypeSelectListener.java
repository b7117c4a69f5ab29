/*
 * Writes the chosen mail type into the export mail type field. which is used directly as an index
 * into mailTypes, so the dialog's choices must follow that array's order.
 */
package com.ixsalia.tableorder.report.ui;

import com.ixsalia.ui.dialog.ChoiceDialog;

class MailTypeSelectListener implements ChoiceDialog.ChoiceListener {
    final ReportRoot reportRoot;
    final String[] mailTypes;

    MailTypeSelectListener(ReportRoot reportRoot, String[] mailTypes) {
        this.reportRoot = reportRoot;
        this.mailTypes = mailTypes;
    }

    @Override
    public void onChoice(int which) {
        reportRoot.exportMailType.setText(mailTypes[which]);
    }
}
