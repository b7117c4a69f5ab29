/*
 * Contract to check or open a printer connection and to print a job.
 */
package com.ixsalia.print.model;

public interface PrinterDriver {

    boolean isConnected(PrinterInfo printerInfo);

    boolean connect(PrinterInfo printerInfo);

    void print(PrintJob printJob);
}
