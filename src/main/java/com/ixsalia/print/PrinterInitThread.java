/*
 * Background thread that starts initialization of one uninitialized network printer. It takes the
 * next free id, then starts an IP setter from the printer's current address to that id's address,
 * with a callback holding the id. If no free id remains, it clears the presenter's probing flag
 * and reports failure itself.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.util.NetworkUtils;

/**
 * 处理未初始化的打印机
 */
class PrinterInitThread extends Thread {

    final PrinterIdIterator addressIterator;
    final PrinterSearchPresenter presenter;
    final NetworkPrinter printer;
    final PrinterController printerModel;

    PrinterInitThread(PrinterSearchPresenter presenter, PrinterIdIterator addressIterator,
                      NetworkPrinter printer, PrinterController printerModel) {
        this.presenter = presenter;
        this.addressIterator = addressIterator;
        this.printer = printer;
        this.printerModel = printerModel;
    }

    @Override
    public void run() {
        // The reachability checks inside nextId run on this thread.
        Long id = addressIterator.nextId();
        if (id != null) {
            com.ixsalia.print.type.net.PrinterIpSetter task = new com.ixsalia.print.type.net.PrinterIpSetter(presenter.mContext, printer.getAddress(),
                    NetworkUtils.formatIp(id));
            task.setListener(new PrinterInitCallback(this, id));
            task.execute();
        } else {
            // Mirrors the callback's failure path, so the probing flag is cleared even when no
            // setter is started.
            presenter.isProbing = false;
            presenter.mView.onInitPrinterFailed(printerModel);
        }
    }
}
