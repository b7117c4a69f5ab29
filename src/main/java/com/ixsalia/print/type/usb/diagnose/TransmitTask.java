/*
 * Diagnostic step that sends a one-line test print to the matching USB device through the app's
 * print stack. It finds the device, converts it with UsbPrintManager into a UsbPrinter2, builds a
 * PrintContent holding a fixed text line, creates a job for that printer and hands the job to
 * UsbPrintManager.print. run returns without a result, and the pass or fail arrives later from
 * TransmitListener once the job finishes.
 */
package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.type.usb.UsbPrintManager;
import com.ixsalia.print.model.type.usb.UsbPrinter2;
import com.ixsalia.util.SystemServices;

public class TransmitTask extends DiagnoseTask {

    Context context;
    private int vendorId;
    private int productId;

    public TransmitTask(Context context, int vendorId, int productId) {
        super(context.getString(R.string.diagnose_usb_printer_transmit_title));
        this.context = context;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    @Override
    public void run() {
        UsbManager usbManager = (UsbManager) SystemServices.getService(context, Context.USB_SERVICE);
        UsbPrintManager printManager = UsbPrintManager.INSTANCE;
        // the last matching device is used
        UsbDevice device = null;
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            if (usbDevice.getVendorId() != vendorId) {
                continue;
            }

            if (usbDevice.getProductId() != productId) {
                continue;
            }

            device = usbDevice;
        }

        if (device == null) {
            appendLine(context.getString(R.string.diagnose_usb_printer_device_not_found));
            markFailed();
            return;
        }

        UsbPrinter2 printer = printManager.convertDeviceToPrinter(device);
        // A null from convertDeviceToPrinter fails the step with the not-a-printer line before any
        // job is created.
        if (printer == null) {
            appendLine(context.getString(R.string.diagnose_usb_printer_not_printer));
            markFailed();
            return;
        }

        PrintContent.ContentBuilder builder = new PrintContent.ContentBuilder();
        builder.addText("hello printer\n");
        PrintContent content = builder.build();

        PrintJob job = PrintManager.INSTANCE.forPrinter(printer).createJob(content);
        // The observer is set before print is called, so status changes during printing reach the
        // listener; the task stays unmarked until the job reports that it has finished.
        job.setObserver(new TransmitListener(this));
        printManager.print(job);
    }
}
