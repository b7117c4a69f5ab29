/*
 * Turns a PrintContent into printer bytes, and the nested factory chooses an encoder for each
 * printer.
 */
package com.ixsalia.print.model;

public interface ContentEncoder {
    byte[] encode(PrintContent content, PrinterInfo printerInfo);

    interface EncoderFactory {
        ContentEncoder createEncoder(PrinterInfo printerInfo);
    }
}
