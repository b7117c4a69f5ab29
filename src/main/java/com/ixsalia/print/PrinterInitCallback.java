/*
 * Receives the result of moving an uninitialized network printer to a new address. The presenter's
 * probing flag is cleared on every result. Result 0 stores the formatted id as the printer's
 * address and name and reports completion; any other value reports failure.
 */
package com.ixsalia.print;

import com.ixsalia.util.NetworkUtils;

/**
 * 打印机初始化结果回调
 */
class PrinterInitCallback implements com.ixsalia.print.type.net.PrinterIpSetter.Listener {

    final PrinterInitThread initThread;
    final Long printerId;

    PrinterInitCallback(PrinterInitThread initThread, Long printerId) {
        this.initThread = initThread;
        this.printerId = printerId;
    }

    @Override
    public void onResult(int iResult) {
        initThread.presenter.isProbing = false;
        if (iResult == 0) {
            // This is the same id the thread formatted when starting the setter, so the stored
            // address matches the one sent to the printer.
            String addr = NetworkUtils.formatIp(printerId);
            initThread.printer.setAddress(addr);
            initThread.printer.setName(addr);
            initThread.presenter.mView.onInitPrinterComplete(initThread.printerModel);
        } else {
            initThread.presenter.mView.onInitPrinterFailed(initThread.printerModel);
        }
    }
}
