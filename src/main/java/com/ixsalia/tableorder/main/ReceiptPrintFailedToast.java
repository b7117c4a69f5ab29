/*
 * Runnable posted to the main thread that shows the receipt-print-failed string resource as a
 * toast through ToastUtil.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class ReceiptPrintFailedToast implements Runnable {
    final ReceiptPrintStatusListener receiptPrintStatusListener;

    ReceiptPrintFailedToast(ReceiptPrintStatusListener receiptPrintStatusListener) {
        this.receiptPrintStatusListener = receiptPrintStatusListener;
    }

    @Override
    public void run() {
        ToastUtil.showToast(R.string.printer_notify_receipt_print_failed);
    }
}
