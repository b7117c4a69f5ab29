/*
 * Diagnostic step that walks UsbManager's device list, logging each device, and passes if any
 * device has the requested vendor id and product id. The whole list is logged even after a match,
 * so the output shows every attached device, and the pass or fail line follows the finish line.
 */
package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;

public class AndroidDeviceTask extends DiagnoseTask {

    private UsbManager usbManager;
    private Context context;
    private int vendorId;
    private int productId;

    public AndroidDeviceTask(Context context, @NonNull UsbManager usbManager, int vendorId, int productId) {
        super(context.getString(R.string.diagnose_usb_printer_android_title));
        this.context = context;
        this.usbManager = usbManager;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    @Override
    public void run() {

        appendLine(context.getString(R.string.diagnose_usb_printer_android_1));

        boolean isDriftFound = false;
        // isDriftFound only ever changes from false to true, so one match or several count as a
        // pass; duplicates are left to the duplication step.
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            appendLine(context.getString(R.string.diagnose_usb_printer_android_1_found) + usbDevice.toString());
            if (vendorId == usbDevice.getVendorId()
                    && productId == usbDevice.getProductId()) {
                isDriftFound = true;
            }
        }
        appendLine(context.getString(R.string.diagnose_usb_printer_android_1_finish));

        if (!isDriftFound) {
            appendLine(context.getString(R.string.diagnose_usb_printer_android_1_failed));
            markFailed();
        } else {
            appendLine(context.getString(R.string.diagnose_usb_printer_android_1_success));
            markPassed();
        }
    }
}
