/*
 * Diagnostic step that builds a UsbDeviceList from the system USB service and walks its wrapped
 * devices, logging each one and passing if any has both the requested vendor id and product id. It
 * follows the same steps as the Android device step but reads through UsbDeviceList and
 * UsbDeviceWrapper, and it gets the service with the literal "usb" instead of through
 * SystemServices.
 */
package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.print.model.type.usb.sysfs.UsbDeviceList;
import com.ixsalia.print.model.type.usb.sysfs.UsbDeviceWrapper;

public class SystemDeviceTask extends DiagnoseTask {
    Context context;
    private int vendorId;
    private int productId;

    public SystemDeviceTask(Context context, int vendorId, int productId) {
        super(context.getString(R.string.diagnose_usb_printer_sys_title));
        this.context = context;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    @Override
    public void run() {
        UsbDeviceList usbDeviceList = new UsbDeviceList((UsbManager) context.getSystemService("usb"));
        appendLine(context.getString(R.string.diagnose_usb_printer_sys_1));

        boolean isDriftFound = false;
        // Every wrapped device is logged even after a match, and a single matching device is
        // enough for the step to pass at the end.
        for (UsbDeviceWrapper deviceWrapper : usbDeviceList.getDeviceList().values()) {
            appendLine(context.getString(R.string.diagnose_usb_printer_sys_1_found) + deviceWrapper.getDevice().toString());
            if (vendorId == deviceWrapper.getDevice().getVendorId()
                    && productId == deviceWrapper.getDevice().getProductId()) {
                isDriftFound = true;
            }
        }
        appendLine(context.getString(R.string.diagnose_usb_printer_sys_1_finish));

        if (!isDriftFound) {
            appendLine(context.getString(R.string.diagnose_usb_printer_sys_1_failed));
            markFailed();
        } else {
            appendLine(context.getString(R.string.diagnose_usb_printer_sys_1_success));
            markPassed();
        }
    }
}
