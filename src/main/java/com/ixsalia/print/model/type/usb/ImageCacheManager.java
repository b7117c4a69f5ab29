package com.ixsalia.print.model.type.usb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The known USB devices of printer.json (printers[{vendorId, productId, name, protocol}], the
 * format that util/PrinterConfigReader reads), looked up by "vendorId,productId" in decimal. A
 * missing or unreadable file knows no device.
 */
class ImageCacheManager implements PrinterRegistry.PrinterLookup {
    private final File file;

    ImageCacheManager(File file) {
        this.file = file;
    }

    @Override
    public UsbPrinterInfo findPrinter(String path) {
        if (!file.isFile()) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray printers = root.optJSONArray("printers");
            for (int i = 0; printers != null && i < printers.length(); i++) {
                JSONObject entry = printers.getJSONObject(i);
                if (path.equals(entry.optString("vendorId") + "," + entry.optString("productId"))) {
                    UsbPrinter printer = new UsbPrinter(path, entry.optString("name"));
                    printer.setEmbedded(entry.optInt("protocol", 0));
                    return printer;
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
