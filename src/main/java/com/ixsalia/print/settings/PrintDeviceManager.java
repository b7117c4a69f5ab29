package com.ixsalia.print.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetworkPrinter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The saved printers: each configured printer with its usages and range options. The list is kept
 * serialized in one file of the app's files directory and cached in memory; callers get copies of
 * the list, and changes are stored with saveSelections.
 */
public class PrintDeviceManager {
    private static final String TAG = "PrintDeviceManager";
    private static final String FILE_NAME = "printer_selections.dat";

    private static PrintDeviceManager sInstance;

    private final File storeFile;
    private ArrayList<PrinterUsageConfig> cache = null;

    private PrintDeviceManager(Context context) {
        storeFile = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * One instance per process, built on the application context.
     */
    public static synchronized PrintDeviceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrintDeviceManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The saved configurations, read from storage the first time.
     */
    public synchronized ArrayList<PrinterUsageConfig> loadSelections() {
        if (cache == null) {
            cache = readFromFile();
        }
        return new ArrayList<>(cache);
    }

    /**
     * Replaces the saved configurations and writes them to storage.
     */
    public synchronized void saveSelections(Collection<PrinterUsageConfig> selections) {
        cache = new ArrayList<>(selections);
        writeToFile(cache);
    }

    public ArrayList<PrinterUsageConfig> getPrinterUsageConfigs() {
        return loadSelections();
    }

    public ArrayList<PrinterUsageConfig> getPrinterList() {
        return loadSelections();
    }

    /**
     * Every saved printer, in saved order.
     */
    public List<PrinterInfo> getPrinters() {
        List<PrinterInfo> printers = new ArrayList<>();
        for (PrinterUsageConfig config : loadSelections()) {
            printers.add(config.getPrinter());
        }
        return printers;
    }

    /**
     * The receipt printers.
     */
    public List<PrinterInfo> listPrinters() {
        return getPrintersByUsage(PrintUsage.RECEIPT);
    }

    public List<PrinterInfo> getReceiptPrinters() {
        return getPrintersByUsage(PrintUsage.RECEIPT);
    }

    public List<PrinterInfo> getKitchenPrinters() {
        return getPrintersByUsage(PrintUsage.KITCHEN);
    }

    public List<PrinterInfo> getTagPrinters() {
        return getPrintersByUsage(PrintUsage.TAG);
    }

    public List<PrinterInfo> getDeliveryPrinters() {
        return getPrintersByUsage(PrintUsage.DELIVERY);
    }

    private List<PrinterInfo> getPrintersByUsage(PrintUsage usage) {
        List<PrinterInfo> printers = new ArrayList<>();
        for (PrinterUsageConfig config : loadSelections()) {
            if (config.containsUsage(usage)) {
                printers.add(config.getPrinter());
            }
        }
        return printers;
    }

    /**
     * The name to show for a newly found printer: the name it was saved under before, else the
     * address of a network printer, else its current name, else its type and identifier.
     */
    public String getDefaultName(PrinterInfo printer) {
        for (PrinterUsageConfig config : loadSelections()) {
            PrinterInfo saved = config.getPrinter();
            if (saved.getType() == printer.getType()
                    && saved.getIdentifier().equals(printer.getIdentifier())
                    && !TextUtils.isEmpty(saved.getName())) {
                return saved.getName();
            }
        }
        if (printer instanceof NetworkPrinter) {
            return ((NetworkPrinter) printer).getAddress();
        }
        if (!TextUtils.isEmpty(printer.getName())) {
            return printer.getName();
        }
        return printer.getTypeName() + " " + printer.getIdentifier();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<PrinterUsageConfig> readFromFile() {
        ArrayList<PrinterUsageConfig> result = new ArrayList<>();
        if (!storeFile.exists()) {
            return result;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(storeFile))) {
            Object o = in.readObject();
            if (o instanceof List) {
                for (Object item : (List<Object>) o) {
                    if (item instanceof PrinterUsageConfig) {
                        result.add((PrinterUsageConfig) item);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // An unreadable store counts as empty; the next save replaces it.
            Log.w(TAG, "cannot read saved printers", e);
        }
        return result;
    }

    private void writeToFile(ArrayList<PrinterUsageConfig> selections) {
        File tmp = new File(storeFile.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(selections);
        } catch (IOException e) {
            Log.w(TAG, "cannot save printers", e);
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(storeFile)) {
            Log.w(TAG, "cannot replace " + storeFile);
        }
    }
}
