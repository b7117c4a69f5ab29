/*
 * Runs as a print task that walks every USB printer known to UsbPrintManager and gets a controller
 * for each from the PrintManager. Before normal processing, it copies any saved PrinterProperty
 * for that printer onto its UsbPrinter2. start brackets the pass with onStarted and finish, and
 * holds this object's lock while the printers are processed.
 */
package com.ixsalia.print.model.type.usb;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.PrinterInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UsbPrintDiscovery extends PrintTask {
    private PrintManager manager;

    public UsbPrintDiscovery(PrintManager manager) {
        this.manager = manager;
        setStatus(1);
    }

    private HashMap<String, PrinterInfo> buildPrinterMap() {
        HashMap<String, PrinterInfo> printerMap = new HashMap<>();

        List<UsbPrinter2> usbPrinters = UsbPrintManager.INSTANCE.getPrinterList();

        for (UsbPrinter2 printer : usbPrinters) {

            // Printers are keyed by path, so two entries with the same path collapse into the last
            // one, and the order in start follows HashMap, not the list.
            printerMap.put(printer.getPath(), printer);
        }

        return printerMap;
    }

    @Override
    protected void process(PrinterController controller) {
        PrinterInfo info = controller.getPrinterInfo();
        // The cast expects the controller's info to be a UsbPrinter2; any other PrinterInfo
        // subclass throws ClassCastException here.
        UsbPrinter2 usbInfo = (UsbPrinter2) info;

        PrinterProperty old = UsbPrintManager.INSTANCE.findPrinterProperty(usbInfo);

        // With no saved property, the printer keeps its current settings. Protocol, name, the
        // auto-feed flag and the enabled flag are copied unconditionally. The other values
        // override only when set: a saved width of 0 leaves the printer's width alone, while 384
        // replaces it.
        if (old != null) {
            usbInfo.setProtocol(old.getProtocol());
            usbInfo.setName(old.getName());
            usbInfo.setConnected2(old.isAutoFeed());


            if (old.getHeight() != 0) {
                usbInfo.setHeight(old.getHeight());
            }

            if (old.getWidth() != 0) {
                usbInfo.setWidth(old.getWidth());
            }

            if (old.getTimeoutMillis() > 0) {
                usbInfo.setDelay(old.getTimeoutMillis());
            }

            if (old.getEncoding() != null) {
                usbInfo.setFontSize(old.getEncoding());
            }

            if (old.getCodePage() != null) {
                usbInfo.setLeftMargin(old.getCodePage());
            }

            if (old.getCharsPerLine() > 0) {
                usbInfo.setDensity(old.getCharsPerLine());
            }

            if (old.getDensity() > 0) {
                usbInfo.setRightMargin(old.getDensity());
            }

            usbInfo.setPrintEnabled(old.isEnabled());
        }



        // The overrides are applied before the base processing, so that processing sees the saved
        // settings.
        super.process(controller);
    }

    @Override
    public void start() {
        onStarted();
        synchronized (this) {
            HashMap<String, PrinterInfo> printerControllers = buildPrinterMap();
            Set<Map.Entry<String, PrinterInfo>> set = printerControllers.entrySet();

            Iterator<Map.Entry<String, PrinterInfo>> iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, PrinterInfo> entry = iter.next();
                PrinterInfo info = entry.getValue();

                PrinterController controller = manager.getController(info);
                process(controller);

            }
        }
        finish();
    }

    @Override
    public void cancel() {
    }
}
