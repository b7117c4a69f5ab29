/*
 * Runnable that shows the receipt-print-failed toast. PrintStatusCallback posts it to the main
 * thread, so the toast is raised from the UI thread.
 */
package app.pay;

import com.ixsalia.payment.R;
import com.ixsalia.util.ToastUtil;

class PrintFailedToast implements Runnable {
    final PrintStatusCallback printStatusCallback;

    PrintFailedToast(PrintStatusCallback printStatusCallback) {
        this.printStatusCallback = printStatusCallback;
    }

    @Override
    public void run() {
        ToastUtil.showToast(R.string.printer_notify_receipt_print_failed);
    }
}
