/*
 * Lazily creates one shared registry that answers printer lookups by path, through a PrinterLookup
 * backed by a printer.json file in the app's data directory.
 */
package com.ixsalia.print.model.type.usb;

import android.content.Context;

import java.io.File;

public class PrinterRegistry {
    private static PrinterRegistry sInstance;

    public interface PrinterLookup {
        UsbPrinterInfo findPrinter (String path);
    }

    private PrinterLookup impl;

    private PrinterRegistry(Context context) {
        impl = new ImageCacheManager(new File(context.getApplicationInfo().dataDir + File.separator + "printer.json"));
    }

    public static PrinterRegistry getInstance(Context context) {
        if (sInstance == null) {
            // The application context is used so that the long-lived singleton does not hold on to
            // the caller's context.
            sInstance =new PrinterRegistry(context.getApplicationContext());
        }
        return sInstance;
    }

    public UsbPrinterInfo getPrinter(String path) {
        return impl.findPrinter(path);
    }


}
