package com.ixsalia.print;

/**
 * Printer command protocols: 0 ESC/POS receipt printers, 1 LQ (dot-matrix) printers, 2 TSC label
 * printers. A protocol 0 printer given LABEL_USAGE is switched to protocol 2.
 */
public final class PrinterProtocol {
    public static final int ESC_POS = 0;
    public static final int LQ = 1;
    public static final int TSC = 2;

    /**
     * The usage that needs the label protocol.
     */
    public static final PrintUsage LABEL_USAGE = PrintUsage.TAG;

    private PrinterProtocol() {
    }
}
