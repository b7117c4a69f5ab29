/*
 * Handles connection changes reported by the print manager. The USB name is matched to one of the
 * presenter's selected printers, its connected flag is updated, and the printer list reloads.
 * Names with no matching printer are ignored and trigger no reload.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterController;

/**
 * 处理打印机连接状态改变
 */
class PrinterConnectionCallback implements PrintManager.ConnectionObserver {
    final PrinterSearchPresenter presenter;

    PrinterConnectionCallback(PrinterSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectResult(String usbName, boolean isConnected) {
        PrinterController controller = presenter.findSelectedPrinter(usbName);
        if (controller != null) {
            controller.getPrinterInfo().setConnected(isConnected);
            presenter.reloadPrinters();
        }
    }
}
