package com.ixsalia.print;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.util.ToastUtil;

/**
 * Result of the help dialog's sample print: a failure is shown as a toast naming the usage, and
 * the printer's connection dot follows the result.
 */
class UsagePrintCallback implements PrintJob.JobObserver {
    final PrinterHelpDialog dialog;
    final PrinterUsageConfig printer;

    UsagePrintCallback(PrinterHelpDialog dialog, PrinterUsageConfig printer) {
        this.dialog = dialog;
        this.printer = printer;
    }

    @Override
    public void onStatusChanged(PrintJob job, final int status) {
        if (!job.isFinished()) {
            return;
        }
        dialog.content.root.post(new Runnable() {
            @Override
            public void run() {
                printer.getPrinter().setConnected(status == 4);
                dialog.adapter.notifyDataSetChanged();
                if (status != 4) {
                    ToastUtil.show(failureMessage());
                }
            }
        });
    }

    private int failureMessage() {
        if (printer.containsUsage(PrintUsage.KITCHEN)) {
            return com.ixsalia.vip.R.string.printer_notify_kitchen_print_failed;
        }
        if (printer.containsUsage(PrintUsage.TAG)) {
            return com.ixsalia.vip.R.string.printer_notify_tag_print_failed;
        }
        if (printer.containsUsage(PrintUsage.RECEIPT)) {
            return com.ixsalia.vip.R.string.printer_notify_receipt_print_failed;
        }
        return com.ixsalia.vip.R.string.printer_notify_print_failed;
    }
}
