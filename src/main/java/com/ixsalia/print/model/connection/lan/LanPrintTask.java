/*
 * Finds LAN printers as a print task. start asks LanPrinterService for the current list and keys
 * it by identifier. It turns each printer into a controller through the PrintManager given to the
 * constructor and reports each one through onPrinterFound, between onStarted and onFinished. The
 * whole run happens on the calling thread.
 */
package com.ixsalia.print.model.connection.lan;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LanPrintTask extends PrintTask {

  private PrintManager manager;

  public LanPrintTask(PrintManager printManager) {
    this.manager = printManager;
    setStatus(1);
  }

  /**
   * A later printer with an identifier already seen replaces the earlier entry, so each identifier
   * is reported once. When no driver is registered the service returns an empty list, so the map
   * is empty.
   */
  private HashMap<String, PrinterInfo> collectPrinters() {
    HashMap<String, PrinterInfo> collection = new HashMap<>();

    ArrayList<LanPrinterInfo> printers
        = LanPrinterService.INSTANCE.getPrinterList();

    for (PrinterInfo printer : printers) {
      collection.put(printer.getIdentifier(), printer);
    }

    return collection;

  }

  @Override
  public void start() {
    this.onStarted();
    // Listing and reporting run under a lock on this task. onFinished is called after the lock is
    // released.
    synchronized(this) {
      HashMap<String, PrinterInfo> printers = collectPrinters();

      for (Map.Entry<String, PrinterInfo> eachEntry : printers.entrySet()) {
        onPrinterFound(manager.getController(eachEntry.getValue()));
      }
    }
    onFinished();
  }

  @Override
  public void cancel() {
  }
}
