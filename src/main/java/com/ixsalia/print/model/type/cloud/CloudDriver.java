/*
 * Operations CloudPrinterService forwards to: connecting, printing a JSON command array for a
 * result code, and listing cloud printers.
 */
package com.ixsalia.print.model.type.cloud;

import com.ixsalia.print.model.PrinterInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public interface CloudDriver {
    boolean connect(PrinterInfo printerInfo);
    int printJson(JSONArray json, PrinterInfo printerInfo);
    ArrayList<CloudPrinterInfo> getPrinterList();
}
