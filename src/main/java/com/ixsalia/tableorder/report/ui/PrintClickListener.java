/*
 * Starts report printing only if ReceiptContentProvider lists at least one printer; with none, it
 * shows a not-connected toast and starts nothing.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class PrintClickListener implements View.OnClickListener {
    final ReportRoot reportRoot;

    PrintClickListener(ReportRoot reportRoot) {
        this.reportRoot = reportRoot;
    }

    @Override
    public void onClick(View v) {

        if (ReceiptContentProvider.getInstance(reportRoot).getPrinters().isEmpty()) {
            ToastUtil.show(reportRoot, R.string.pos_print_unconnected);
        } else {
            // The print label is hidden and the wait indicator shown before ConnectionController
            // starts, so progress is visible while the print runs.
            reportRoot.printText.setVisibility(View.INVISIBLE);
            reportRoot.printWait.setVisibility(View.VISIBLE);
            ConnectionController connectionController = new ConnectionController(this);
            connectionController.start();
        }
    }
}
