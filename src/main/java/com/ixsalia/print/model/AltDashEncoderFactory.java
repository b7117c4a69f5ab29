/*
 * Builds the encoder chain used by UsbSessionFactory for vendor 10473, product 649. It wraps a
 * Gb2312EscPosPrinter in a TextReplacingPrinter given "-" and ".", and wraps that in a
 * BitmapScalingPrinter given 200.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.escpos.BitmapScalingPrinter;
import com.ixsalia.print.model.escpos.Gb2312EscPosPrinter;
import com.ixsalia.print.model.escpos.TextReplacingPrinter;

/**
 * 用于打印的数据转换器工厂
 */
class AltDashEncoderFactory implements ContentEncoder.EncoderFactory {
    final UsbSessionFactory usbSessionFactory;

    AltDashEncoderFactory(UsbSessionFactory usbSessionFactory) {
        this.usbSessionFactory = usbSessionFactory;
    }

    @Override
    public ContentEncoder createEncoder(PrinterInfo printer) {
        // The printer argument is not read, so every call returns a fresh chain of the same shape.
        return new BitmapScalingPrinter(new TextReplacingPrinter(new Gb2312EscPosPrinter(), "-", "."), 200);
    }
}
