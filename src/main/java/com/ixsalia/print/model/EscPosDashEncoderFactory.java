/*
 * Builds the encoder chain used by UsbSessionFactory for vendor 1305, product 8211. It wraps an
 * EscPosPrinter in a TextReplacingPrinter given "-" and ".", and wraps that in a
 * BitmapScalingPrinter given 200.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.escpos.BitmapScalingPrinter;
import com.ixsalia.print.model.escpos.EscPosPrinter;
import com.ixsalia.print.model.escpos.TextReplacingPrinter;

/**
 * 用于打印的数据转换器工厂
 */
class EscPosDashEncoderFactory implements ContentEncoder.EncoderFactory {
    final UsbSessionFactory usbSessionFactory;

    EscPosDashEncoderFactory(UsbSessionFactory usbSessionFactory) {
        this.usbSessionFactory = usbSessionFactory;
    }

    @Override
    public ContentEncoder createEncoder(PrinterInfo printerInfo) {
        // Same layering as AltDashEncoderFactory except for the innermost encoder. The printer
        // argument is not read, and each call makes new instances.
        return new BitmapScalingPrinter(
                new TextReplacingPrinter(
                        new EscPosPrinter(),
                        "-", "."),
                200);
    }
}
