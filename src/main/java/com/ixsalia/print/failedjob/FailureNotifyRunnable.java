/*
 * Records the result of a retried print on the dialog. Result code 4 sets the row to status 1,
 * which is shown as printed. Any other code shows a failure toast chosen by printer type and puts
 * the row back to status 0 so it can be retried. Both paths then redraw the dialog's list.
 */
package com.ixsalia.print.failedjob;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;

class FailureNotifyRunnable implements Runnable {
    final PrintResultListener listener;
    final int resultCode;
    final com.ixsalia.print.model.PrintJob task;

    FailureNotifyRunnable(PrintResultListener listener, int resultCode, com.ixsalia.print.model.PrintJob task) {
        this.listener = listener;
        this.resultCode = resultCode;
        this.task = task;
    }

    @Override
    public void run() {
        if (resultCode == 4) {
            listener.dialog.monitor.setJobStatus(listener.position, 1);
        } else {
            PrinterInfo printer = task.getPrinter();
            if (printer.getType() == 1) {
                listener.dialog.toast.setText(listener.dialog.mContext.getString(com.ixsalia.vip.R.string.kitchen_print_usb_failed));
            } else if (printer.getType() == 2) {
                // When more than one printer is configured, the network message gets the printer's
                // address appended after "IP:" in parentheses, so the user can tell which printer
                // failed.
                if (PrintDeviceManager.getInstance(listener.dialog.mContext).getPrinters().size() > 1) {
                    NetworkPrinter nPrinter = (NetworkPrinter) printer;
                    listener.dialog.toast.setText(listener.dialog.mContext.getString(com.ixsalia.vip.R.string.kitchen_print_net_failed)
                            + String.format("(IP:%s)", nPrinter.getAddress()));
                } else {
                    listener.dialog.toast.setText(listener.dialog.mContext.getString(com.ixsalia.vip.R.string.kitchen_print_net_failed));
                }
            } else {
                listener.dialog.toast.setText(listener.dialog.mContext.getString(com.ixsalia.vip.R.string.printer_notify_kitchen_print_failed));
            }
            listener.dialog.toast.show();
            listener.dialog.monitor.setJobStatus(listener.position, 0);
        }
        listener.dialog.adapter.notifyDataSetChanged();
    }
}
