/*
 * Starts a shift print on a background PrintThread only when ReceiptContentProvider reports at
 * least one printer; with none, it shows a not-connected toast and starts nothing.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class ShiftPrintClickListener implements View.OnClickListener {
    final ShiftDetails shiftDetails;

    ShiftPrintClickListener(ShiftDetails shiftDetails) {
        this.shiftDetails = shiftDetails;
    }

    @Override
    public void onClick(View v) {
        if (ReceiptContentProvider.getInstance(shiftDetails).getPrinters().isEmpty()) {
            ToastUtil.show(shiftDetails, R.string.pos_print_unconnected);
        } else {
            // The label and the wait indicator swap before the thread starts; ShiftPrintHandler
            // swaps them back for codes 97 to 99.
            shiftDetails.printText.setVisibility(View.INVISIBLE);
            shiftDetails.printWait.setVisibility(View.VISIBLE);
            PrintThread printThr = new PrintThread(this);
            printThr.start();
        }
    }
}
