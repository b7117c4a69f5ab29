/*
 * Chooses a PrinterController for USB printers by vendor and product ID, attaching one of three
 * encoder factories for each known pair. The printer must report type 1 and be a UsbPrinter2. Any
 * other printer, or an unknown ID pair, gets null, which means this factory does not handle it.
 */
package com.ixsalia.print.model;

import androidx.annotation.Nullable;

import com.ixsalia.print.model.type.usb.UsbPrinter2;

/**
 * 用于生成USB的打印会话
 */
class UsbSessionFactory implements PrintManager.ChannelFactory {
    final PrintManager printManager;

    UsbSessionFactory(PrintManager printManager) {
        this.printManager = printManager;
    }

    @Nullable
    @Override
    public PrinterController createSession(PrintManager manager, PrinterInfo printer) {
        // 类型1：USB打印机；按厂商ID和产品ID选择编码器
        if (printer.getType() == 1 && printer instanceof UsbPrinter2) {
            UsbPrinter2 usbPrinter = (UsbPrinter2) printer;
            // Vendor 10473 with product 649 selects AltDashEncoderFactory. Vendor 1305 then splits
            // by product: 8211 selects EscPosDashEncoderFactory and 8213 selects
            // EscPosEncoderFactory.
            if (usbPrinter.getVendorId() == 10473 && usbPrinter.getProductId() == 649) {
                // Each match builds a new controller on the manager argument, and this factory
                // passes itself to the encoder factory.
                PrinterController controller = new PrinterController(manager, printer);
                controller.setProtocolFactory(new AltDashEncoderFactory(this));
                return controller;
            } else if (usbPrinter.getVendorId() == 1305 && usbPrinter.getProductId() == 8211) {
                PrinterController controller = new PrinterController(manager, printer);
                controller.setProtocolFactory(new EscPosDashEncoderFactory(this));
                return controller;
            } else if (usbPrinter.getVendorId() == 1305 && usbPrinter.getProductId() == 8213) {
                PrinterController controller = new PrinterController(manager, printer);
                controller.setProtocolFactory(new EscPosEncoderFactory(this));
                return controller;
            }
        }
        return null;
    }
}
