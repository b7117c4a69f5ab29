/*
 * Checks the address and the network before the report is sent by mail. An empty or blank address,
 * or no network connection, puts an error text in mailSendFail and stops there. Otherwise the
 * error text is cleared, the export dialog is shown, and a SendMailThread is started.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.NetworkUtils;

class SendMailClickListener implements View.OnClickListener {
    final ReportRoot reportRoot;
    final boolean includeMailType;

    SendMailClickListener(ReportRoot reportRoot, boolean includeMailType) {
        this.reportRoot = reportRoot;
        this.includeMailType = includeMailType;
    }

    @Override
    public void onClick(View v) {
        String mailAddress = reportRoot.exportMailAddress.getText().toString().trim();
        // When includeMailType is false the suffix is empty, so the thread receives the address
        // alone; otherwise the mail type text is appended directly after the address with no
        // separator.
        String mailType = includeMailType ? reportRoot.exportMailType.getText().toString() : "";
        if (mailAddress.length() == 0) {
            reportRoot.mailSendFail.setText(R.string.pos_report_export_mail_no_input);
        } else if (!NetworkUtils.isNetworkConnected(reportRoot)) {
            reportRoot.mailSendFail.setText(R.string.pos_report_export_mail_no_network);
        } else {
            reportRoot.mailSendFail.setText(null);
            reportRoot.exportDialog.show();
            ReportRoot.SendMailThread sendMailThread = reportRoot.new SendMailThread(mailAddress + mailType);
            sendMailThread.start();
        }
    }
}
