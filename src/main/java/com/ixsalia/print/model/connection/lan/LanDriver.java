/*
 * Operations LanPrinterService forwards to: connecting, printing a job for an integer result code,
 * checking connection and listing LAN printers.
 */
package com.ixsalia.print.model.connection.lan;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;

import java.util.ArrayList;

public interface LanDriver {
    public boolean connect(PrinterInfo printerInfo);
    public int printJob(PrintJob job);
    public boolean isConnected(PrinterInfo printer);
    public ArrayList<LanPrinterInfo> getPrinterList();
}
