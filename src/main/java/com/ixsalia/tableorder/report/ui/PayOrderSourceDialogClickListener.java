/*
 * A click shows the transaction report's pay-order-source selection dialog, which the report must
 * have built already because it is not created here.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

class PayOrderSourceDialogClickListener implements View.OnClickListener {
    final TransactionReport report;

    PayOrderSourceDialogClickListener(TransactionReport transactionReport) {
        this.report = transactionReport;
    }

    @Override
    public void onClick(View v) {
        this.report.selectPayOrderSourceDialog.show();
    }
}
