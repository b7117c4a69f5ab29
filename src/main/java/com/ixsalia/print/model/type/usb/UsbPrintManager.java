package com.ixsalia.print.model.type.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.model.ContentEncoder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;

/**
 * USB printers through Android's USB host: a device with a printer-class interface becomes a
 * UsbPrinter2, and a job's encoded contents go out on that interface's bulk OUT endpoint. print
 * runs the job on the caller's thread.
 */
public enum UsbPrintManager implements PrinterDriver {
    INSTANCE;

    private static final int TRANSFER_TIMEOUT_MILLIS = 3000;

    /**
     * The printer of a device that has a printer-class interface, or null.
     */
    public UsbPrinter2 convertDeviceToPrinter(UsbDevice device) {
        return findPrinterInterface(device) == null ? null
                : new UsbPrinter2(device.getVendorId(), device.getProductId(), device.getDeviceName());
    }

    private static UsbInterface findPrinterInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return usbInterface;
            }
        }
        return null;
    }

    private static UsbEndpoint findOutEndpoint(UsbInterface usbInterface) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                return endpoint;
            }
        }
        return null;
    }

    private static UsbManager usbManager() {
        return (UsbManager) RootApplication.getApplication().getSystemService(Context.USB_SERVICE);
    }

    private static UsbDevice findDevice(UsbManager manager, PrinterInfo printer) {
        if (manager == null || !(printer instanceof UsbPrinter2)) {
            return null;
        }
        UsbPrinter2 usbPrinter = (UsbPrinter2) printer;
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() == usbPrinter.getVendorId() && device.getProductId() == usbPrinter.getProductId()) {
                return device;
            }
        }
        return null;
    }

    @Override
    public boolean isConnected(PrinterInfo printer) {
        return printer instanceof UsbPrinter2 && printer.isConnected();
    }

    @Override
    public boolean connect(PrinterInfo printer) {
        UsbManager manager = usbManager();
        UsbDevice device = findDevice(manager, printer);
        return device != null && manager.hasPermission(device);
    }

    @Override
    public void print(PrintJob job) {
        job.onStart();
        UsbManager manager = usbManager();
        UsbDevice device = findDevice(manager, job.getPrinter());
        UsbInterface usbInterface = device == null ? null : findPrinterInterface(device);
        UsbEndpoint endpoint = usbInterface == null ? null : findOutEndpoint(usbInterface);
        if (endpoint == null || !manager.hasPermission(device)) {
            job.setResultCode(1);
            job.setErrorMessage("No such printer");
            job.markFailed();
            return;
        }
        UsbDeviceConnection connection = manager.openDevice(device);
        try {
            if (connection == null || !connection.claimInterface(usbInterface, true)) {
                throw new IllegalStateException("cannot open the device");
            }
            ContentEncoder encoder = job.getAdapter();
            for (PrintContent content : job.getContents()) {
                byte[] data = encoder.encode(content, job.getPrinter());
                if (data != null && data.length > 0
                        && connection.bulkTransfer(endpoint, data, data.length, TRANSFER_TIMEOUT_MILLIS) != data.length) {
                    throw new IllegalStateException("bulk transfer incomplete");
                }
            }
            job.getPrinter().setConnected(true);
            job.setResultCode(0);
            job.setErrorMessage("Success");
            job.onComplete();
        } catch (RuntimeException e) {
            job.getPrinter().setConnected(false);
            job.setResultCode(2);
            job.setErrorMessage("Transfer error: " + e.getMessage());
            job.markFailed();
        } finally {
            if (connection != null) {
                connection.releaseInterface(usbInterface);
                connection.close();
            }
        }
    }
}
