/*
 * Diagnostic step that counts the devices in UsbManager's list matching both the vendor id and the
 * product id, and passes only when exactly one matches. Zero matches fail with the
 * device-not-found line and two or more fail with the duplication line; for example, two attached
 * printers sharing the same pair of ids give a count of 2 and fail.
 */
package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.util.SystemServices;

public class DuplicationTask extends DiagnoseTask {

    private Context context;
    private int vendorId;
    private int productId;

    public DuplicationTask(Context context, int vendorId, int productId) {
        super(context.getString(R.string.diagnose_usb_printer_duplication_title));
        this.context = context;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    @Override
    public void run() {
        UsbManager manager = (UsbManager) SystemServices.getService(context, Context.USB_SERVICE);

        int managedCount = 0;
        for (UsbDevice usbDevice : manager.getDeviceList().values()) {
            // A vendor mismatch is skipped first and a product mismatch second, so a device counts
            // only when both ids match.
            if (usbDevice.getVendorId() != vendorId) {
                continue;
            }

            if (usbDevice.getProductId() != productId) {
                continue;
            }

            managedCount++;
        }

        if (managedCount == 0) {
            appendLine(context.getString(R.string.diagnose_usb_printer_device_not_found));
            markFailed();
            return;
        }

        if (managedCount >= 2) {
            appendLine(context.getString(R.string.diagnose_usb_printer_duplication_1_failed));
            markFailed();
            return;
        }

        appendLine(context.getString(R.string.diagnose_usb_printer_duplication_1_success));
        markPassed();
    }
}
