package com.ixsalia.print;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.util.ToastUtil;

/**
 * Result of the help dialog's test page: the printer is marked connected or not and the list is
 * redrawn; a failure is also shown as a toast.
 */
class TestPrintCallback implements PrintJob.JobObserver {
    final PrinterHelpDialog dialog;
    final PrinterInfo printer;

    TestPrintCallback(PrinterHelpDialog dialog, PrinterInfo printer) {
        this.dialog = dialog;
        this.printer = printer;
    }

    @Override
    public void onStatusChanged(PrintJob job, final int status) {
        if (!job.isFinished()) {
            return;
        }
        // 4: success, 5: failure. Views are touched on the main thread.
        dialog.content.root.post(new Runnable() {
            @Override
            public void run() {
                printer.setConnected(status == 4);
                dialog.adapter.notifyDataSetChanged();
                if (status != 4) {
                    ToastUtil.show(com.ixsalia.vip.R.string.printer_notify_print_failed);
                }
            }
        });
    }
}
