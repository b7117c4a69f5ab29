/*
 * Default encoder factory: a printer whose protocol is 2 gets an AdvancedPrintProtocol, and any
 * other value gets an EscPosPrinter.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.ContentEncoder.EncoderFactory;
import com.ixsalia.print.model.escpos.AdvancedPrintProtocol;
import com.ixsalia.print.model.escpos.EscPosPrinter;

final class PrinterProtocolFactory implements EncoderFactory {
    @Override
    public ContentEncoder createEncoder(PrinterInfo printerInfo) {
        if (printerInfo.getProtocol() == 2) {
            return new AdvancedPrintProtocol();
        }
        return new EscPosPrinter();
    }
}
