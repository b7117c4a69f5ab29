/*
 * Builds the encoder used by UsbSessionFactory for vendor 1305, product 8213: an EscPosPrinter
 * wrapped in a ColumnWidthPrinter, with no text-replacing or bitmap-scaling layer.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.escpos.ColumnWidthPrinter;
import com.ixsalia.print.model.escpos.EscPosPrinter;

/**
 * 用于打印的数据转换器工厂
 */
class EscPosEncoderFactory implements ContentEncoder.EncoderFactory {
    final UsbSessionFactory usbSessionFactory;

    EscPosEncoderFactory(UsbSessionFactory usbSessionFactory) {
        this.usbSessionFactory = usbSessionFactory;
    }

    @Override
    public ContentEncoder createEncoder(PrinterInfo printerInfo) {
        // Returns a new chain on each call, and the printerInfo argument is not read.
        return new ColumnWidthPrinter(new EscPosPrinter());
    }
}
