/*
 * Diagnostic step that finds the first device in UsbManager's list matching both ids and checks
 * whether the app holds USB permission for it. A missing device fails with the not-found line, a
 * device without permission fails with the permission line, and only a device with permission
 * passes.
 */
package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.util.SystemServices;

public class PermissionTask extends DiagnoseTask {

    private Context context;
    private int vendorId;
    private int productId;

    public PermissionTask(Context context, int vendorId, int productId) {
        super(context.getString(R.string.diagnose_usb_printer_permission_title));
        this.context = context;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    @Override
    public void run() {
        UsbManager manager = (UsbManager) SystemServices.getService(context, Context.USB_SERVICE);
        UsbDevice device = null;
        for (UsbDevice usbDevice : manager.getDeviceList().values()) {
            if (usbDevice.getVendorId() != vendorId) {
                continue;
            }

            if (usbDevice.getProductId() != productId) {
                continue;
            }

            device = usbDevice;
            // The loop stops at the first match, so with several matching devices only that one's
            // permission is checked, while the transmit step uses the last match instead.
            break;
        }

        if (device == null) {
            appendLine(context.getString(R.string.diagnose_usb_printer_device_not_found));
            markFailed();
            return;
        }

        if (!manager.hasPermission(device)) {
            appendLine(context.getString(R.string.diagnose_usb_printer_permission_failed));
            markFailed();
            return;
        }

        appendLine(context.getString(R.string.diagnose_state_pass));
        markPassed();
    }
}
