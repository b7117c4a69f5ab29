/*
 * Callbacks the search presenter and its helpers use to drive the printer screen: search start,
 * completion and cancellation; found and uninitialized printers; selected printers with their
 * usages; and initialization progress.
 */
package com.ixsalia.print;

import java.util.Collection;

import com.ixsalia.print.model.PrinterController;

public interface PrinterSearchView {

    void onInvalidateSearchResult();

    void onSearchStarted();

    void addPosPrinterToSelectedPrinter();

    void addSelectedPrinter(PrinterController printerController, Collection<PrintUsage> usages);

    void addUninitializedPrinter(PrinterController printerController);

    void addFoundPrinter(PrinterController printerController);

    void notifyFeatureNotAvaliable(int number);

    void onSearchCancelled();

    void onInitPrinterStart(PrinterController printerController);

    void onInitPrinterComplete(PrinterController printerController);

    void onInitPrinterFailed(PrinterController printerController);

    void onSearchCompleted();

    void clearSelections();
}
