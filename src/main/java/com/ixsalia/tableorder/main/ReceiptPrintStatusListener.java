/*
 * Print-job observer for receipts printed from the discount dialog. It checks status 5 without
 * requiring the job to be finished, unlike the order activity's listener. It forwards every status
 * change, failed or not, to the PrintResultDispatcher after posting any failure toast.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.print.failedjob.PrintResultDispatcher;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 打印状态监听
 */
class ReceiptPrintStatusListener implements PrintJob.JobObserver {

    final DiscountInputDialog discountInputDialog;
    final PrintResultDispatcher receiptPrinter;

    ReceiptPrintStatusListener(DiscountInputDialog discountInputDialog, PrintResultDispatcher receiptPrinter) {
        this.discountInputDialog = discountInputDialog;
        this.receiptPrinter = receiptPrinter;
    }

    @Override
    public void onStatusChanged(PrintJob printJob, int status) {
        if (printJob.getStatus() == 5) {
            //切换到UI线程，提示打印失败
            ThreadUtil.runInMainThread(new ReceiptPrintFailedToast(this));
        }
        receiptPrinter.notifyObserver(printJob);
    }
}
