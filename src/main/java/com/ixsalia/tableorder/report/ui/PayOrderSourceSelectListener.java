/*
 * When an entry is picked in the pay-order-source dialog, the report switches to that source and
 * then redraws.
 */
package com.ixsalia.tableorder.report.ui;

import com.ixsalia.ui.dialog.SelectDialog;

class PayOrderSourceSelectListener implements SelectDialog.OnSelectListener<TransactionReport.PayOrderSource> {
    final TransactionReport report;

    PayOrderSourceSelectListener(TransactionReport transactionReport) {
        this.report = transactionReport;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, TransactionReport.PayOrderSource value) {
        this.report.onChangePayOrderSourceModel(value);
        // showData runs after the model change so that the redraw uses the newly selected source.
        this.report.showData();
    }
}
