/*
 * Rebuilds the selected-printer list in the view. It clears the list, adds the POS printer unless
 * the presenter is in new-open-table mode, then adds each stored selection with its usages. Type 1
 * printers get a fresh connection state from the print manager first.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintManager;

/**
 * 刷新已选打印机
 */
class SelectedPrintersRefresher implements Runnable {

    final PrinterSearchPresenter presenter;

    SelectedPrintersRefresher(PrinterSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.mView.clearSelections();

        if (!presenter.isNewOpenTable) {
            presenter.mView.addPosPrinterToSelectedPrinter();
        }

        // 更新已选中的打印机
        if (presenter.mSelections != null) {
            // A null selection list leaves only the cleared list and the optional POS printer.
            for (PrinterUsageConfig config : presenter.mSelections) {
                PrinterInfo printer = config.getPrinter();
                // Only type 1 printers are polled. Others keep whatever connected flag they
                // already had.
                if (printer.getType() == 1) {
                    printer.setConnected(presenter.printManager.isConnected(printer));
                }
                presenter.mView.addSelectedPrinter(PrintManager.INSTANCE.getController(printer), config.getUsages());
            }
        }
    }

}
