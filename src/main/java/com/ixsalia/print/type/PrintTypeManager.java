package com.ixsalia.print.type;

import android.content.Context;
import android.util.Log;

import com.ixsalia.print.model.type.usb.PrinterProperty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Known printer models, so that a found printer gets its model name, paper size and protocol. The
 * list is read once from printer.json in the app's data directory (the printer configuration file:
 * version, printers[type, vendorId, productId, name, protocol, size]) and keyed the way USB
 * printers are identified, "vendorId,productId" in decimal. Without the file no model is known.
 */
public class PrintTypeManager {
    private static final String TAG = "PrintTypeManager";
    private static final String CONFIG_FILE = "printer.json";

    private static PrintTypeManager sInstance;

    private final Map<String, PrinterProperty> properties = new HashMap<>();

    private PrintTypeManager(Context context) {
        File file = new File(context.getApplicationInfo().dataDir, CONFIG_FILE);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                load(in);
            } catch (IOException | JSONException e) {
                Log.w(TAG, "cannot read " + file, e);
            }
        }
    }

    public static synchronized PrintTypeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrintTypeManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The known model for a printer identifier, or null.
     */
    public PrinterProperty findProperty(String identifier) {
        if (identifier == null) {
            return null;
        }
        return properties.get(identifier);
    }

    private void load(InputStream in) throws IOException, JSONException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        JSONObject root = new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        JSONArray printers = root.optJSONArray("printers");
        if (printers == null) {
            return;
        }
        for (int i = 0; i < printers.length(); i++) {
            JSONObject entry = printers.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            Integer vendorId = parseId(entry.optString("vendorId", null));
            Integer productId = parseId(entry.optString("productId", null));
            if (vendorId == null || productId == null) {
                continue;
            }
            String identifier = vendorId + "," + productId;
            PrinterProperty property = new PrinterProperty(identifier, entry.optString("name", identifier));
            property.setProtocol(parseProtocol(entry.optString("protocol", "")));
            int size = parseInt(entry.optString("size", ""));
            if (size > 0) {
                property.setWidth(size);
            }
            properties.put(identifier, property);
        }
    }

    /**
     * Decimal, or hexadecimal with a 0x prefix.
     */
    private static Integer parseId(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Integer.decode(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim().replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "lq" (dot-matrix) is protocol 1, "tsc" (label) protocol 2, anything else ESC/POS, 0.
     */
    private static int parseProtocol(String name) {
        String lower = name.trim().toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("lq")) {
            return 1;
        }
        if (lower.startsWith("tsc") || lower.contains("label")) {
            return 2;
        }
        return 0;
    }
}
